/*
 * Extends BaseView with findSucess, which takes a MyCarrierBean, and three callbacks,
 * deleteSuccess, applySuccess and stopSuccess, each taking a String.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.MyCarrierBean

interface MyCarrierView : BaseView {
    fun findSucess(data:MyCarrierBean)
    fun deleteSuccess(data: String)
    fun applySuccess(data: String)
    fun stopSuccess(data: String)
}
