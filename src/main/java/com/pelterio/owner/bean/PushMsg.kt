package com.pelterio.owner.bean

/** The push device token, posted sticky once push registration succeeds. */
class PushMsg(var deviceToken: String = "")
