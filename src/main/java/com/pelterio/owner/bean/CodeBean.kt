package com.pelterio.owner.bean

/** A QR code's content: type "1" a plan (planSerialNum), "4" a carrier, "5" a shipper, else a waybill (code). */
class CodeBean(var type: String = "", var code: String = "", var planSerialNum: String = "")
