/*
 * Extends BaseView with findSucess, which takes a CarrierAttestionBean, and two callbacks with no
 * parameters, sendSucess and upLoadEmailSucess.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.CarrierAttestionBean

interface CarrierAttesView : BaseView {
    fun findSucess(data:CarrierAttestionBean)
    fun sendSucess()
    fun upLoadEmailSucess()
}
