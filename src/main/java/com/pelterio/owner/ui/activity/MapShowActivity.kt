/*
 * Plots the two points of a plan that arrive as intent extras: a marker at each, a straight line
 * between them, and a camera fitted to both. showMap receives the AMap from its base class and
 * does all of the drawing.
 */
package com.pelterio.owner.ui.activity

import androidx.core.content.ContextCompat
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.LatLngBounds
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.PolylineOptions
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseMapActivity

/** The delivery (extras fd longitude, fr latitude) and receipt (sd, sr) points of a plan on the map. */
class MapShowActivity : BaseMapActivity() {

    override fun getLayout(): Int = R.layout.activity_map_show

    override fun getTitleStr(): String = "查看路线"

    override fun showMap(map: AMap) {
        // LatLng takes latitude first, so fr and sr, the latitudes, come before fd and sd. A
        // missing extra reads as 0.0.
        val from = LatLng(intent.getDoubleExtra("fr", 0.0), intent.getDoubleExtra("fd", 0.0))
        val to = LatLng(intent.getDoubleExtra("sr", 0.0), intent.getDoubleExtra("sd", 0.0))
        map.addMarker(MarkerOptions().position(from).title("发货地"))
        map.addMarker(MarkerOptions().position(to).title("收货地"))
        map.addPolyline(PolylineOptions().add(from, to).color(ContextCompat.getColor(this, R.color.allblue)))
        // The bounds builder spans both points, and the camera fits them with 80 pixels of padding
        // on each side so that neither marker sits on the edge.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().include(from).include(to).build(), 80))
    }
}
