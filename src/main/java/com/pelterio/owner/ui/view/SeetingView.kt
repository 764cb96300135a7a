/*
 * Extends BaseView with querySuccess, which takes a VersionBean, and querySucess, which takes a
 * QueryPasswrodBean. The two names differ by one letter but are separate methods.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.QueryPasswrodBean
import com.pelterio.owner.bean.VersionBean

interface SeetingView : BaseView {
    fun querySuccess(data:VersionBean)
    fun querySucess(data:QueryPasswrodBean)
}
