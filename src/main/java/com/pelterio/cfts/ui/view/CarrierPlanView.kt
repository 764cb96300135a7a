/*
 * Callbacks for a carrier plan screen: a page of plans, or a string reply.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.PlanBean

interface CarrierPlanView : BaseView {
    fun findPlanSucess(data: PlanBean)
    fun conSuccess(data: String)
}
