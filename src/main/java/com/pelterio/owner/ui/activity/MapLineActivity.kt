package com.pelterio.owner.ui.activity

import android.graphics.Color
import android.os.Bundle
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.PolylineOptions
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.MapLineBean
import kotlinx.android.synthetic.main.activity_map_line.*

/** 运输轨迹: the track of the "line" extra (ArrayList<MapLineBean>) drawn on the map, the camera on its last point. */
class MapLineActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>>() {
    override fun getLayout() = R.layout.activity_map_line

    override fun getTitleStr() = "运输轨迹"

    override fun initPresenter() = BasePresenterImpl<BaseView>()

    override fun initEventAndData() {}

    override fun refreData() {}

    override fun loadMore() {}

    override fun init(savedInstanceState: Bundle?) {
        mapView.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val line = (intent.getSerializableExtra("line") as? ArrayList<MapLineBean>).orEmpty().map { LatLng(it.latitude, it.longitude) }
        if (line.isNotEmpty()) {
            mapView.map.addPolyline(PolylineOptions().addAll(line).width(8f).color(Color.BLUE))
            mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(line.last(), 12f))
        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }
}
