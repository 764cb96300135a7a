package com.pelterio.owner.bean

/** The home page's waybill counters. */
class HomeBillBean(var waitingWaybill: Int = 0, var waitingRobWaybill: Int = 0, var robbingWaybill: Int = 0, var complate: Int = 0)
