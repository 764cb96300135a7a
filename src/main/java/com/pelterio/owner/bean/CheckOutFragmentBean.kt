package com.pelterio.owner.bean

/** Switches the main screen to page (0..3); tag picks the waybill filter on page 2. */
class CheckOutFragmentBean(var page: Int = 0, var tag: String = "")
