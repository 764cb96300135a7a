package com.pelterio.owner.bean

/** Event: the current plan changed, so the home page is loaded again. */
class ReFreMainBean
