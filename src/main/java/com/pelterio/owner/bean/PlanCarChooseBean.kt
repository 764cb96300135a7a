package com.pelterio.owner.bean

/** A driver of the carrier with the car he drives (findMyDriverByCarriersId). */
class PlanCarChooseBean(
    var tranId: String = "",
    var driverName: String = "",
    var driverPhone: String = "",
    var plateNum: String = "",
    var licenseType: String = ""
)
