/*
 * Extends BaseView with one callback, findSucess, which takes a WayBillBean.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.WayBillBean

interface PayMoneyView : BaseView {
    fun findSucess(data: WayBillBean)
}
