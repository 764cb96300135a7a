/*
 * Extends BaseView with two callbacks, sendSucess and saveImgSucess, each taking a String.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView

interface IdeaView : BaseView {
    fun sendSucess(data: String)
    fun saveImgSucess(data: String)
}
