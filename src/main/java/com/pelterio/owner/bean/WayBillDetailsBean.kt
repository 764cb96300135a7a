/*
 * Flat, mutable holder of a waybill's parties, addresses, amounts and milestone times, with empty
 * or zero defaults.
 */
package com.pelterio.owner.bean

/** A waybill's details (findWaybillDetail). Money in cents, dates in milliseconds (0: not yet). */
class WayBillDetailsBean {
    var waybillNum: String = ""
    var unit: String = ""
    var consignorName: String = ""
    var consignorPhone: String = ""
    var consigneeName: String = ""
    var consigneePhone: String = ""
    var goodsName: String = ""
    var driverName: String = ""
    var driverPhone: String = ""
    var plateNum: String = ""
    var deliveryProvince: String = ""
    var deliveryCity: String = ""
    var deliveryDistrictCode: String = ""
    var deliveryDetailedAddr: String = ""
    var deliveryLongitude: String = ""
    var deliveryLatitude: String = ""
    var receiptProvince: String = ""
    var receiptCity: String = ""
    var receiptDistrictCode: String = ""
    var receiptDetailedAddr: String = ""
    var receiptLongitude: String = ""
    var receiptLatitude: String = ""
    var settingType: String = ""
    var createTime: String = ""
    /**
     * freight and goodsPrice are Int here, while WayBillBean holds freight as a Long.
     */
    var freight: Int = 0
    var goodsPrice: Int = 0
    /**
     * These quantities are kept as text, not numbers.
     */
    var pickGoodsNum: String = ""
    var receiptAmount: String = ""
    var signInNum: String = ""
    var lossNum: String = ""
    var distanceFromPlaceOfDelivery: String = ""
    var distanceFromPlaceOfReceipt: String = ""
    var orderDate: Long = 0
    var arriveDeliveryTime: Long = 0
    var deliveryStartDate: Long = 0
    var pickGoodsDate: Long = 0
    var arriveReceiveTime: Long = 0
    var unloadDate: Long = 0
    var receiptTime: Long = 0
    var signInDate: Long = 0
}
