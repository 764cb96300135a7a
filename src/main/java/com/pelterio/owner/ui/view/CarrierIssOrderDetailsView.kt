/*
 * Extends BaseView with findSucess, which takes a CarCookPlanBean, and saveSucess, which takes no
 * data.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.CarCookPlanBean

interface CarrierIssOrderDetailsView : BaseView {
    fun findSucess(data:CarCookPlanBean)
    fun saveSucess()
}
