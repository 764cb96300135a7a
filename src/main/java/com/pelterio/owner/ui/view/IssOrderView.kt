/*
 * Extends BaseView with findSucess, which takes a CarCookPlanBean, and sendSucess, which takes a
 * String.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.CarCookPlanBean

interface IssOrderView : BaseView {
    fun findSucess(data: CarCookPlanBean)
    fun sendSucess(data: String)
}
