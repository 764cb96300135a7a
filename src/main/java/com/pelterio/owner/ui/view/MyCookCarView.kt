/*
 * Extends BaseView with findSucess, which takes a MyCarCookBean, and savaSucess, which takes a
 * String.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.MyCarCookBean

interface MyCookCarView : BaseView {
    fun findSucess(data: MyCarCookBean)
    fun savaSucess(data: String)
}
