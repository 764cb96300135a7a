package com.pelterio.owner.bean

/** Where the car really was at pick-up and at unloading (findWaybillPickUp); "" before it happened. */
class NowAddressBean {
    var deliveryLongitude: String = ""
    var deliveryLatitude: String = ""
    var receiptLongitude: String = ""
    var receiptLatitude: String = ""
}
