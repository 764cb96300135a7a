package com.pelterio.owner.bean

/** The fleet the signed-in user owns. */
class OwnerCarrierBean(
    var carrierId: Int = 0,
    var carrierName: String = "",
    var carriersLegalName: String = "",
    var carrierPhone: String = ""
)
