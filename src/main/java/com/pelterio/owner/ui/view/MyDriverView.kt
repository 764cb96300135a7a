/*
 * Extends BaseView with findSucess, which takes a List of MyDriverBean, and checkSuccess and
 * updateSuccess, each taking a String.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.MyDriverBean

interface MyDriverView : BaseView {
    fun findSucess(data:List<MyDriverBean>)
    fun checkSuccess(data:String)
    fun updateSuccess(data:String)
}
