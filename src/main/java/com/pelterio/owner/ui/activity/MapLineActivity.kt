/*
 * Draws a transport track from the "line" extra as a blue polyline and moves the camera to its
 * last point; a missing or differently typed extra leaves the map without a line.
 */
package com.pelterio.owner.ui.activity

import android.graphics.Color
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.PolylineOptions
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseMapActivity
import com.pelterio.owner.bean.MapLineBean

/** 运输轨迹: the track of the "line" extra (ArrayList<MapLineBean>) drawn on the map, the camera on its last point. */
class MapLineActivity : BaseMapActivity() {
    override fun getLayout() = R.layout.activity_map_line

    override fun getTitleStr() = "运输轨迹"

    override fun showMap(map: AMap) {
        @Suppress("UNCHECKED_CAST")
        val line = (intent.getSerializableExtra("line") as? ArrayList<MapLineBean>).orEmpty().map { LatLng(it.latitude, it.longitude) }
        if (line.isNotEmpty()) {
            map.addPolyline(PolylineOptions().addAll(line).width(8f).color(Color.BLUE))
            // Zoom level 12, centred on the last point of the list.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(line.last(), 12f))
        }
    }
}
