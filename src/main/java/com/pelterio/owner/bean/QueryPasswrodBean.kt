package com.pelterio.owner.bean

/** Whether the pay password is set: state "1" when it is. */
class QueryPasswrodBean(var state: String = "")
