package com.pelterio.owner.bean

import java.io.Serializable

/** One point of a car's track (findWaybillLocus). */
class CarAddressBean : Serializable {
    var longitude: Double = 0.0
    var latitude: Double = 0.0
    var time: Long = 0
}
