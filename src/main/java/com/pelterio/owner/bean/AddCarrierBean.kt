package com.pelterio.owner.bean

/** A carrier (fleet) found by phone or name; posted empty on RxBus when the driver's fleet changed. */
class AddCarrierBean(
    var carrierId: Int = 0,
    var carrierName: String = "",
    var carriersLegalName: String = "",
    var carrierPhone: String = ""
)
