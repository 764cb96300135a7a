/*
 * Extends BaseView with one callback, findSucess, which takes a MessageBean; BillStatusView
 * declares the same signature.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.MessageBean

interface SystemNoticeView : BaseView {
    fun findSucess(data:MessageBean)
}
