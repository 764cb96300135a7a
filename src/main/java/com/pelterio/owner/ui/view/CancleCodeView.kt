/*
 * Extends BaseView with findSucess, which takes a LogOutBean, and countDown, which takes no data.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.LogOutBean

interface CancleCodeView : BaseView {
    fun findSucess(data:LogOutBean)
    fun countDown()
}
