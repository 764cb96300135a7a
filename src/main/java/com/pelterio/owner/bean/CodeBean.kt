package com.pelterio.owner.bean

/** A QR code's content: type "1" plan, "4" carrier, "5" shipper, else another code; code or planSerialNum. */
class CodeBean(var type: String = "", var code: String = "", var planSerialNum: String = "")
