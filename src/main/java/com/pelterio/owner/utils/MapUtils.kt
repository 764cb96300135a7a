package com.pelterio.owner.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.vondear.rxtool.view.RxToast

object MapUtils {
    /**
     * Route from the driver's own position to the address at lat/lng: in the AMap app when it is
     * installed, else in any map app that takes a geo: link.
     */
    @JvmStatic
    fun setUpMapByMine(context: Context, address: String?, lat: String, lng: String) {
        val name = Uri.encode(address ?: "")
        val amap = Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?dlat=$lat&dlon=$lng&dname=$name&dev=0&t=0"))
                .setPackage("com.autonavi.minimap")
        val geo = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lng?q=$lat,$lng($name)"))
        val intent = listOf(amap, geo).firstOrNull { it.resolveActivity(context.packageManager) != null }
        if (intent == null) RxToast.info("请先安装地图应用") else context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
