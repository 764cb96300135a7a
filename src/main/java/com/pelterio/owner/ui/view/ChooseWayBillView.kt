/*
 * Extends BaseView with one callback, findSuccess, which takes a MutableList of String, matching
 * ChoosePieceView.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView

interface ChooseWayBillView : BaseView {
    fun findSuccess(data:MutableList<String>)
}
