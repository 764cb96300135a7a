package com.pelterio.owner.bean

/** A driver and car that carried a plan before (findPlanDriverCar). */
class IssCarCookChooseBean(
    var tranId: String = "",
    var driverName: String = "",
    var driverPhone: String = "",
    var plateNum: String = "",
    var licenseType: String = ""
)
