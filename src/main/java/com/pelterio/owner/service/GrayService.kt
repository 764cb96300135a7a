package com.pelterio.owner.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** Keeps the app's process running in the background (restarted by the system when killed). */
class GrayService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY
}
