/*
 * Extends BaseView with findSucess for a WayBillBean and closeSucess and pleaseSucess for a
 * String. It also declares findFileSuccess, which takes a FindFileBean together with a separate
 * type String.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.FindFileBean
import com.pelterio.owner.bean.WayBillBean

interface MyWayBillView : BaseView {
    fun findSucess(data: WayBillBean)
    fun findFileSuccess(data: FindFileBean, type: String)
    fun closeSucess(data: String)
    fun pleaseSucess(data: String)
}
