package com.pelterio.owner.bean

/** A plan in the cargo search. */
class FindPieceBean(
    var planSerialNum: String = "",
    var carType: String = "",
    var settingType: String = "",
    var deliveryProvince: String = "",
    var deliveryCity: String = "",
    var deliveryDistrictCode: String = "",
    var receiptProvince: String = "",
    var receiptCity: String = "",
    var receiptDistrictCode: String = "",
    var goodsName: String = "",
    var transportMileage: String = "",
    var deliveryTime: Long = 0,
    var asofTime: Long = 0,
    var deliveryLongitude: Double = 0.0,
    var deliveryLatitude: Double = 0.0,
    var receiptLongitude: Double = 0.0,
    var receiptLatitude: Double = 0.0
)
