/*
 * Extends BaseView with two callbacks, findSucess and sendSucess, each taking a String.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView

interface FindPassWordView : BaseView {
    fun findSucess(data: String)
    fun sendSucess(data: String)
}
