/*
 * Extends BaseView with one callback, finSuccess, which takes an OwnerCarrierBean.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.OwnerCarrierBean

interface OwnerCarrierView : BaseView {
    fun finSuccess(data: OwnerCarrierBean)
}
