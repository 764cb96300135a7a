package com.pelterio.owner.bean

/** Event: the home page reloads its current waybill and counts. */
class ReFreMainBean
