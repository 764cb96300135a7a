/*
 * Extends BaseView with findSucess, which takes a CarCookPlanBean, and closeSucess, which takes a
 * String.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.CarCookPlanBean

interface CarrierPlanDetailsView : BaseView {
    fun findSucess(data:CarCookPlanBean)
    fun closeSucess(data: String)
}
