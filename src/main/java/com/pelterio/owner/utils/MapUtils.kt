package com.pelterio.owner.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.vondear.rxtool.view.RxToast

object MapUtils {
    /** Opens a map app at the address (geo: URI), for the route from here. */
    @JvmStatic
    fun setUpMapByMine(context: Context, address: String, latitude: String, longitude: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude(${Uri.encode(address)})")))
        } catch (e: ActivityNotFoundException) {
            RxToast.info("请先安装地图应用")
        }
    }
}
