package com.pelterio.owner.bean

/** Event: the pay password changed; query its state again. */
class ReFrePassBean
