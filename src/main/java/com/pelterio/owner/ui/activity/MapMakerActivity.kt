package com.pelterio.owner.ui.activity

import android.widget.TextView
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseMapActivity

/**
 * A loading ("send") or unloading ("get") point from the extras s (longitude) and t (latitude), and
 * the car at cart (latitude), cars (longitude) when those are given, as markers on the map.
 */
class MapMakerActivity : BaseMapActivity() {
    override fun getLayout(): Int = R.layout.activity_map

    override fun getTitleStr(): String = when (intent.getStringExtra("tag")) {
        "send" -> "装货地"
        "get" -> "卸货地"
        else -> "位置"
    }

    override fun showMap(map: AMap) {
        val point = LatLng(intent.getStringExtra("t")?.toDoubleOrNull() ?: 0.0, intent.getStringExtra("s")?.toDoubleOrNull() ?: 0.0)
        val car = LatLng(intent.getDoubleExtra("cart", 0.0), intent.getDoubleExtra("cars", 0.0))
        map.addMarker(MarkerOptions().position(point).title(getTitleStr()))
        var text = "${getTitleStr()}：${point.longitude}, ${point.latitude}"
        if (car.latitude != 0.0 || car.longitude != 0.0) {
            map.addMarker(MarkerOptions().position(car).title("车辆"))
            text += "\n车辆：${car.longitude}, ${car.latitude}"
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 14f))
        findViewById<TextView>(R.id.tvPoints).text = text
    }
}
