package com.pelterio.owner.bean

import java.io.Serializable

/** A page of waybills. */
class WayBillBean(var records: List<RecordsBean> = ArrayList()) {
    /**
     * A waybill. waybillStatus: 0 closed, 1 quoting (status 1 to quote, else waiting for the
     * shipper), 2 to accept, 3/4 to pick up, 5/6 to unload, 7 receipt, 8 signing, 9 done. Money in
     * cents, times in ms. Settlement: driverPayStatus 0 unsettled, 1 to reconcile, 2 to receive
     * (freight1 can be withdrawn), 3 received.
     */
    class RecordsBean : Serializable {
        var waybillId: Int = 0
        var waybillNum: String = ""
        var planSerialNum: String = ""
        var waybillSrc: Int = 0
        var waybillStatus: Int = 0
        var status: Int = 0
        var pubType: String = ""
        var freight: Long = 0
        var yfFreight: Long = 0
        var freight1: Double = 0.0
        var driverPayStatus: Int = 0
        var sendOrdersNum: String = ""
        var plateNum: String = ""
        var driverName: String = ""
        var driverPhone: String = ""
        var unit: String = ""
        var distance: String = ""
        var goodsName: String = ""
        var transportMileage: String = ""
        var consignorName: String = ""
        var consignorPhone: String = ""
        var commonCarrierName: String? = null
        var commonCarrierPhone: String = ""
        var cancelNote: String = ""
        var deliveryProvince: String = ""
        var deliveryCity: String = ""
        var deliveryDistrictCode: String = ""
        var deliveryDetailedAddr: String = ""
        var deliveryLatitude: Double = 0.0
        var deliveryLongitude: Double = 0.0
        var receiptProvince: String = ""
        var receiptCity: String = ""
        var receiptDistrictCode: String = ""
        var receiptDetailedAddr: String = ""
        var receiptLatitude: Double = 0.0
        var receiptLongitude: Double = 0.0
        var deliveryStartDate: Long = 0
        var deliveryEndDate: Long = 0
        var pickGoodsDate: Long = 0
        var unloadDate: Long = 0
        var signInDate: Long = 0
        var updateTime: Long = 0
    }
}
