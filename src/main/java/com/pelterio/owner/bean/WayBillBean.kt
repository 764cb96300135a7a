package com.pelterio.owner.bean

import java.io.Serializable

/** A page of waybills (findWaybillByType); one record is also the current plan and a distance answer. */
class WayBillBean {
    var records: List<RecordsBean> = ArrayList()
    var total: Int = 0

    /** One waybill. Money in cents, dates in milliseconds, status 0 (closed) to 9 (settled). */
    class RecordsBean : Serializable {
        var waybillId: Int = 0
        var waybillNum: String = ""
        var planSerialNum: String = ""
        var waybillStatus: Int = 0
        var status: Int = 0
        var waybillSrc: Int = 0
        var pubType: String = ""
        var driverPayStatus: Int = 0
        var distance: String = ""
        var goodsName: String = ""
        var unit: String = ""
        var transportMileage: String = ""
        var sendOrdersNum: String = ""
        var freight: Int = 0
        var yfFreight: Int = 0
        var freight1: Int = 0
        var deliveryProvince: String = ""
        var deliveryCity: String = ""
        var deliveryDistrictCode: String = ""
        var deliveryDetailedAddr: String = ""
        var deliveryLongitude: Double = 0.0
        var deliveryLatitude: Double = 0.0
        var receiptProvince: String = ""
        var receiptCity: String = ""
        var receiptDistrictCode: String = ""
        var receiptDetailedAddr: String = ""
        var receiptLongitude: Double = 0.0
        var receiptLatitude: Double = 0.0
        var consignorName: String? = null
        var consignorPhone: String = ""
        var commonCarrierName: String? = null
        var commonCarrierPhone: String = ""
        var driverName: String = ""
        var driverPhone: String = ""
        var plateNum: String = ""
        var cancelNote: String = ""
        var deliveryStartDate: Long = 0
        var deliveryEndDate: Long = 0
        var pickGoodsDate: Long = 0
        var unloadDate: Long = 0
        var signInDate: Long = 0
        var updateTime: Long = 0
    }
}
