package com.pelterio.owner.bean

/** A driver found by phone or name; posted empty on RxBus when one was added to the fleet. */
class AddDriverBean(
    var driverId: Int = 0,
    var driverName: String = "",
    var driverPhone: String = "",
    var plateNum: String = "",
    var carType: String = ""
)
