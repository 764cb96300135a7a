/*
 * Extends BaseView with one callback, upDateSucess, which takes no data.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView

interface UpdatePassWordView : BaseView {
    fun upDateSucess()
}
