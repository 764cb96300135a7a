package com.pelterio.owner.bean

/** Where a waybill was picked up and unloaded (findWaybillPickUp); empty where not yet. */
class NowAddressBean(
    var deliveryLongitude: String = "",
    var deliveryLatitude: String = "",
    var receiptLongitude: String = "",
    var receiptLatitude: String = ""
)
