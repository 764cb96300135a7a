package com.pelterio.owner.bean

/** A shipper of the owner's fleet; startStopState 1 in use, 2 stopped. */
class MyOwnerBean(
    var carriersConsignorId: Int = 0,
    var carrierId: Int = 0,
    var startStopState: Int = 0,
    var consignorName: String = "",
    var consignorPhone: String = ""
)
