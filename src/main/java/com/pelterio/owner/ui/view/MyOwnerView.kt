/*
 * Extends BaseView with findSuccess, which takes a List of MyOwnerBean, and updateSuccess and
 * detelSuccess, each taking a String.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.MyOwnerBean

interface MyOwnerView : BaseView {
    fun findSuccess(data:List<MyOwnerBean>)
    fun updateSuccess(data: String)
    fun detelSuccess(data: String)
}
