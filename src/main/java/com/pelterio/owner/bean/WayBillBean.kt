package com.pelterio.owner.bean

import java.io.Serializable

/** A page of waybills (findWaybillByType). */
class WayBillBean(var records: List<RecordsBean> = ArrayList()) {
    class RecordsBean(
        var waybillId: Int = 0,
        var waybillNum: String = "",
        var waybillStatus: Int = 0,
        var status: Int = 0,
        var planSerialNum: String = "",
        var goodsName: String = "",
        var sendOrdersNum: String = "",
        var unit: String = "",
        var freight: Double = 0.0,
        var driverName: String = "",
        var driverPhone: String = "",
        var plateNum: String = "",
        var cancelNote: String = "",
        var deliveryProvince: String = "",
        var deliveryCity: String = "",
        var deliveryDistrictCode: String = "",
        var receiptProvince: String = "",
        var receiptCity: String = "",
        var receiptDistrictCode: String = "",
        var deliveryLongitude: Double = 0.0,
        var deliveryLatitude: Double = 0.0,
        var receiptLongitude: Double = 0.0,
        var receiptLatitude: Double = 0.0,
        var deliveryStartDate: Long = 0,
        var deliveryEndDate: Long = 0,
        var pickGoodsDate: Long = 0,
        var updateTime: Long = 0,
        var unloadDate: Long = 0,
        var signInDate: Long = 0
    ) : Serializable
}
