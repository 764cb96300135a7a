package com.pelterio.owner.bean

/** Event: the waybill list reloads. */
class RefreWayBillBean
