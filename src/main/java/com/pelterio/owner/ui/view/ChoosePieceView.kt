/*
 * Extends BaseView with one callback, findSuccess, which takes a MutableList of String;
 * ChooseWayBillView declares the same signature.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView

interface ChoosePieceView : BaseView {
    fun findSuccess(data:MutableList<String>)
}
