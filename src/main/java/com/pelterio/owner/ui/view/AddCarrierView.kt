/*
 * Extends BaseView with addSuccess, which takes a String, and findSucess, which takes an
 * AddCarrierBean.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.AddCarrierBean

interface AddCarrierView : BaseView {
    fun addSuccess(data:String)
    fun findSucess(data:AddCarrierBean)
}
