package com.pelterio.owner.ui.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.LatLngBounds
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.PolylineOptions
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.base.BaseView
import kotlinx.android.synthetic.main.activity_map_show.*

/** The delivery (extras fd longitude, fr latitude) and receipt (sd, sr) points of a plan on the map. */
class MapShowActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>>() {

    override fun getLayout(): Int = R.layout.activity_map_show

    override fun getTitleStr(): String = "查看路线"

    override fun initPresenter(): BasePresenterImpl<BaseView> = BasePresenterImpl()

    override fun init(savedInstanceState: Bundle?) {
        mapView.onCreate(savedInstanceState)
        val from = LatLng(intent.getDoubleExtra("fr", 0.0), intent.getDoubleExtra("fd", 0.0))
        val to = LatLng(intent.getDoubleExtra("sr", 0.0), intent.getDoubleExtra("sd", 0.0))
        val map = mapView.map
        map.addMarker(MarkerOptions().position(from).title("发货地"))
        map.addMarker(MarkerOptions().position(to).title("收货地"))
        map.addPolyline(PolylineOptions().add(from, to).color(ContextCompat.getColor(this, R.color.allblue)))
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().include(from).include(to).build(), 80))
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }

    override fun initEventAndData() {}

    override fun refreData() {}

    override fun loadMore() {}
}
