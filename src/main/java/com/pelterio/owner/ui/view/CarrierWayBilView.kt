/*
 * Extends BaseView with eight callbacks. findSucess takes a WayBillBean, and three location
 * callbacks take a NowAddressBean, a CarLoationBean and a MutableList of CarAddressBean.
 * findLineSuccess takes a MutableList of MapLineBean, and closeSucess, pleaseSucess and sendSucess
 * each take a String. SelectorWayBillView declares findSucess, findLineSuccess and the three
 * String callbacks with the same signatures.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.CarAddressBean
import com.pelterio.owner.bean.CarLoationBean
import com.pelterio.owner.bean.MapLineBean
import com.pelterio.owner.bean.NowAddressBean
import com.pelterio.owner.bean.WayBillBean

interface CarrierWayBilView : BaseView {
    fun findSucess(data: WayBillBean)
    fun findSendSuccess(data: NowAddressBean)
    fun findCarSuccess(data: CarLoationBean)
    fun findCarAddressSuccess(data: MutableList<CarAddressBean>)
    fun findLineSuccess(data: MutableList<MapLineBean>)
    fun closeSucess(data: String)
    fun pleaseSucess(data: String)
    fun sendSucess(data: String)
}
