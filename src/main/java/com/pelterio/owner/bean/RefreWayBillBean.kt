package com.pelterio.owner.bean

/** Event: reload the waybill list. */
class RefreWayBillBean
