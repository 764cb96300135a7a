package com.pelterio.owner.bean

import java.io.Serializable

/** A point of a waybill's track (findWaybillLocus). */
class CarAddressBean(var longitude: Double = 0.0, var latitude: Double = 0.0) : Serializable
