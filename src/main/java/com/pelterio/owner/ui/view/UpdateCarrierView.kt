/*
 * Extends BaseView with updateSuccess, which takes a String, and findSucess, which takes an
 * AddCarrierBean as in AddCarrierView.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.AddCarrierBean

interface UpdateCarrierView : BaseView {
    fun updateSuccess(data:String)
    fun findSucess(data:AddCarrierBean)
}
