/*
 * Extends BaseView with one callback, findSucess, which takes a MessageManageBean.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.MessageManageBean

interface MessageManageView : BaseView {
    fun findSucess(data:MessageManageBean)
}
