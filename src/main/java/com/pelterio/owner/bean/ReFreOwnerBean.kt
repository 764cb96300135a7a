package com.pelterio.owner.bean

/** Event: the fleet's shippers changed. */
class ReFreOwnerBean
