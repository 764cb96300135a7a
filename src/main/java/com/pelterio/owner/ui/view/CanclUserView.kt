/*
 * Extends BaseView with one callback, findSucess, which takes a LogOutBean; CancleCodeView
 * declares the same signature.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.LogOutBean

interface CanclUserView : BaseView {
    fun findSucess(data:LogOutBean)
}
