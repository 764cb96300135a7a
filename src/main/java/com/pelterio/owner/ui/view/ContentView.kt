/*
 * Extends BaseView with findContet, which takes a List of ContentBean, and sendSucess, which takes
 * a String.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.ContentBean

interface ContentView : BaseView {
    fun findContet(data: List<ContentBean>)
    fun sendSucess(data: String)
}
