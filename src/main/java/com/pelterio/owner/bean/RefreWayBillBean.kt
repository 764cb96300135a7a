package com.pelterio.owner.bean

/** Event: the waybills changed, so the waybill list is loaded again. */
class RefreWayBillBean
