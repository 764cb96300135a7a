package com.pelterio.owner.bean

/** The answer to confirmWaybill: type "2" with status "1" starts location reporting, other statuses stop it. */
class QueryGetBean {
    var type: String = ""
    var status: String = ""
    var waybillNum: String = ""
    var serialNumber: String = ""
    var startCountrySubdivisionCode: String = ""
    var endCountrySubdivisionCode: String = ""
    var deliveryLongitude: String? = null
    var deliveryLatitude: String? = null
    var receiptLongitude: String? = null
    var receiptLatitude: String? = null
    var startLocationText: String = ""
    var endLocationText: String = ""
    var plateNum: String = ""
    var driverName: String = ""
}
