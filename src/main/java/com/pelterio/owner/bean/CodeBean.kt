package com.pelterio.owner.bean

/** A QR code's payload: type "1" a plan (planSerialNum), "4" a carrier, "5" a shipper, else a fleet (code). */
class CodeBean(var type: String = "", var code: String? = "", var planSerialNum: String = "")
