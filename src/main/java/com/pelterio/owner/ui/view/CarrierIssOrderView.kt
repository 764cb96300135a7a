/*
 * Extends BaseView with one callback, findPlanSucess, which takes a PlanBean.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.PlanBean

interface CarrierIssOrderView : BaseView {
    fun findPlanSucess(data: PlanBean)
}
