package com.pelterio.owner.bean

/** Reply to a vehicle licence photo upload: status "3" = rejected. */
class LicenSeUpLoadBean(var status: String = "")
