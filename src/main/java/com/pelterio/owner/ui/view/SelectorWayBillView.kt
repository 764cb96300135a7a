package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.MapLineBean
import com.pelterio.owner.bean.WayBillBean

/**
 * Shares five callbacks with CarrierWayBilView but has none of its location or address callbacks.
 */
interface SelectorWayBillView : BaseView {
    fun findSucess(data: WayBillBean)
    fun closeSucess(data: String)
    fun pleaseSucess(data: String)
    fun sendSucess(data: String)
    fun findLineSuccess(data: MutableList<MapLineBean>)
}
