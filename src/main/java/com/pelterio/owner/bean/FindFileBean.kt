package com.pelterio.owner.bean

/** The contact of a plan's pick-up or unloading side. */
class FindFileBean(var linkman: String = "", var linkmanPhone: String = "")
