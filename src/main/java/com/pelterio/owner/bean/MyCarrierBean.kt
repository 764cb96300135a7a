package com.pelterio.owner.bean

/** The driver's fleet: dataStatus 1 active, 2 under review, 3 paused; payObject "1" driver, "2" carrier. */
class MyCarrierBean(
    var carriersDriverId: Int = 0,
    var carrierId: Int = 0,
    var dataStatus: Int = 0,
    var carrierName: String = "",
    var carriersLegalName: String = "",
    var carrierPhone: String = "",
    var payObject: String = ""
)
