package com.pelterio.owner.bean

/** A driver of the owner's fleet; payObject 1: the driver receives the freight, 2: the carrier. */
class MyDriverBean(
    var carriersDriverId: Int = 0,
    var driverId: Int = 0,
    var payObject: Int = 0,
    var driverName: String = "",
    var driverPhone: String = "",
    var plateNum: String = "",
    var licenseType: String = ""
)
