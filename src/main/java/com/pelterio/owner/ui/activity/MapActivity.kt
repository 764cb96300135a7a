package com.pelterio.owner.ui.activity

import android.graphics.Color
import android.widget.TextView
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.PolylineOptions
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseMapActivity
import com.pelterio.owner.bean.CarAddressBean

/**
 * A waybill's track: the planned loading (fd, fr) and unloading (sd, sr) places, where the car
 * really picked up (sendd, sendr) and unloaded (getd, getr; 0 when not yet), and the car's track
 * (car), as markers and a line on the map. Extras are longitude before latitude.
 */
class MapActivity : BaseMapActivity() {
    override fun getLayout(): Int = R.layout.activity_map

    override fun getTitleStr(): String = "运输轨迹"

    override fun showMap(map: AMap) {
        val text = StringBuilder()
        for ((name, lng, lat) in listOf(Triple("装货地", "fd", "fr"), Triple("卸货地", "sd", "sr"), Triple("提货位置", "sendd", "sendr"), Triple("卸货位置", "getd", "getr"))) {
            val point = LatLng(intent.getDoubleExtra(lat, 0.0), intent.getDoubleExtra(lng, 0.0))
            if (point.latitude == 0.0 && point.longitude == 0.0) continue
            map.addMarker(MarkerOptions().position(point).title(name))
            text.append("$name：${point.longitude}, ${point.latitude}\n")
        }
        @Suppress("UNCHECKED_CAST")
        val car = intent.getSerializableExtra("car") as? List<CarAddressBean> ?: emptyList()
        val line = car.map { LatLng(it.latitude, it.longitude) }
        if (line.isNotEmpty()) {
            map.addPolyline(PolylineOptions().addAll(line).color(Color.BLUE).width(8f))
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(line.last(), 12f))
        }
        text.append("轨迹点：${line.size}")
        findViewById<TextView>(R.id.tvPoints).text = text
    }
}
