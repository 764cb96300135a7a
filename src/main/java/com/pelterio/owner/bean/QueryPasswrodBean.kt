package com.pelterio.owner.bean

/** Pay password: state "1" when one is set. */
class QueryPasswrodBean(var state: String = "0")
