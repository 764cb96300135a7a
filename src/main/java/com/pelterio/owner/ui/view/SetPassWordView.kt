/*
 * Extends BaseView with one callback, setSucess, which takes a String.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView

interface SetPassWordView : BaseView {
    fun setSucess(data: String)
}
