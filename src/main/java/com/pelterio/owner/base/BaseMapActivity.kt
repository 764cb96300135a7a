/*
 * Map screens get a presenter with no screen logic and empty data, refresh and load hooks. init
 * finds mapView, starts it with the saved state and passes its AMap to showMap. Resume and state
 * saving reach the MapView after the activity's own step; pause and destroy reach it before.
 */
package com.pelterio.owner.base

import android.os.Bundle
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.MapView
import com.pelterio.owner.R

/** A screen showing an AMap 2D map (the layout's mapView), which follows the screen's life; showMap draws on it. */
abstract class BaseMapActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>>() {
    lateinit var mapView: MapView

    abstract fun showMap(map: AMap)

    override fun initPresenter(): BasePresenterImpl<BaseView> = BasePresenterImpl()

    override fun init(savedInstanceState: Bundle?) {
        mapView = findViewById(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        showMap(mapView.map)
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

    override fun initEventAndData() {}

    override fun refreData() {}

    override fun loadMore() {}
}
