package com.pelterio.owner.bean

/** Event: show the main screen's tab page, and in the waybill tab the list named by tag. */
class CheckOutFragmentBean(var page: Int = 0, var tag: String = "")
