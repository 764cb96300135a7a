package com.pelterio.owner.bean

/** Event: the pay password changed, so its state is queried again. */
class ReFrePassBean
