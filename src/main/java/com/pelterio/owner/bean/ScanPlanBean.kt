package com.pelterio.owner.bean

/** A plan, goods source or waybill as ScanPlanActivity shows it; waybillId, waybillNum and freight (fen) are set for a waybill. */
class ScanPlanBean(
    var orderPlanId: String = "",
    var planSerialNum: String = "",
    var waybillId: Int = 0,
    var waybillNum: String = "",
    var consignorName: String = "",
    var consignorPhone: String = "",
    var goodsName: String = "",
    var carType: String = "",
    var deliveryProvince: String = "",
    var deliveryCity: String = "",
    var deliveryDistrictCode: String = "",
    var receiptProvince: String = "",
    var receiptCity: String = "",
    var receiptDistrictCode: String = "",
    var transportMileage: String = "",
    var deliveryTime: Long = 0,
    var asofTime: Long = 0,
    var freightMoney: Double = 0.0,
    var freight: Long = 0,
    var unit: String = ""
)
