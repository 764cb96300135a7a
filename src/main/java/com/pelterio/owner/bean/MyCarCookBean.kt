package com.pelterio.owner.bean

/** A directly dispatched waybill found by its scanned code (freight in fen). */
class MyCarCookBean(
    var waybillNum: String = "",
    var consignorName: String = "",
    var consignorPhone: String = "",
    var goodsName: String = "",
    var deliveryProvince: String = "",
    var deliveryCity: String = "",
    var deliveryDistrictCode: String = "",
    var receiptProvince: String = "",
    var receiptCity: String = "",
    var receiptDistrictCode: String = "",
    var transportMileage: String = "",
    var freight: Long = 0,
    var unit: String = ""
)
