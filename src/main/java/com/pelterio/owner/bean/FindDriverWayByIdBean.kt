package com.pelterio.owner.bean

/** One frequent route of the driver, as the route editor loads it. */
class FindDriverWayByIdBean(
    var driverWayId: String = "",
    var startAddrProvince: String = "",
    var startAddrCity: String = "",
    var startAddrDistrict: String = "",
    var endAddrProvince: String = "",
    var endAddrCity: String = "",
    var endAddrDistrict: String = ""
)
