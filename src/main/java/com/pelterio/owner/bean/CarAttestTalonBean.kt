package com.pelterio.owner.bean

/**
 * One row of the vehicle certification: a tractor or ordinary truck (qyc_ fields) or a trailer (gc_
 * fields). car_is_type "1" tractor and trailer (head_tail "1" the tractor, "2" a trailer), "2" an
 * ordinary truck, "0" not yet known; the statuses of the licence (xsz, photos _z front and _f back)
 * and the road transport permit (way) are "0" none, "1" reviewing, "2" passed, "3" rejected, "4" expired.
 */
class CarAttestTalonBean(
    var head_tail: String = "",
    var qyc_plateNum: String = "",
    var car_is_type: String = "0",
    var qyc_carType: String = "",
    var qyc_xsz_status: String = "0",
    var qyc_xsz_z: String = "",
    var qyc_xsz_f: String = "",
    var qyc_way_status: String = "0",
    var qyc_way: String = "",
    var gc_xsz_status: String = "0",
    var gc_way_status: String = "0",
    var qyc_way_num: String = "",
    var gc_plateNum: String = "",
    var gc_carType: String = "",
    var gc_xsz_z: String = "",
    var gc_xsz_f: String = "",
    var gc_way: String = "",
    var gc_way_num: String = ""
)
