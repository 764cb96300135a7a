package com.pelterio.owner.bean

import java.io.Serializable

/** One point of a waybill's track (findWaybillLocus). */
class MapLineBean : Serializable {
    var longitude: Double = 0.0
    var latitude: Double = 0.0
    var time: Long = 0
}
