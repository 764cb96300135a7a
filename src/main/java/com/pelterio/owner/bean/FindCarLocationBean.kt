package com.pelterio.owner.bean

/** A waybill's loading or unloading point and the car's last position (findCarLocationByWaybillNum). */
class FindCarLocationBean {
    var deliveryLongitude: String = ""
    var deliveryLatitude: String = ""
    var railLongitude: Double = 0.0
    var railLatitude: Double = 0.0
}
