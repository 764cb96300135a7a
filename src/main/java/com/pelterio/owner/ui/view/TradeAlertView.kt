/*
 * Extends BaseView with findSucess, which takes a MessageBean, and readSuccess, which takes a
 * String.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.MessageBean

interface TradeAlertView : BaseView {
    fun findSucess(data:MessageBean)
    fun readSuccess(data: String)
}
