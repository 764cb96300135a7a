/*
 * Extends BaseView with four callbacks taking a WayBillDetailsBean, a NowAddressBean, a
 * FindCarLocationBean and a read-only List of CarAddressBean. CarrierWayBilView also declares
 * findSendSuccess, findCarSuccess and findCarAddressSuccess, but there findCarSuccess takes a
 * CarLoationBean and the address list is a MutableList.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.CarAddressBean
import com.pelterio.owner.bean.FindCarLocationBean
import com.pelterio.owner.bean.NowAddressBean
import com.pelterio.owner.bean.WayBillDetailsBean

interface MyWayBillDetailsView : BaseView {
    fun findSucess(data: WayBillDetailsBean)
    fun findSendSuccess(data: NowAddressBean)
    fun findCarSuccess(data: FindCarLocationBean)
    fun findCarAddressSuccess(data: List<CarAddressBean>)
}
