/*
 * Extends BaseView with one callback, findSucess, which takes a ContentManageBean.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.ContentManageBean

interface ContentManageView : BaseView {
    fun findSucess(data:ContentManageBean)
}
