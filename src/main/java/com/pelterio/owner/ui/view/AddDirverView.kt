/*
 * Extends BaseView with addSuccess, which takes a String, and findSucess, which takes an
 * AddDriverBean.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.AddDriverBean

interface AddDirverView : BaseView {
    fun addSuccess(data:String)
    fun findSucess(data: AddDriverBean)
}
