package com.pelterio.owner.bean

/** Event: the freight collector changed. */
class ReFreCollectionBean
