package com.pelterio.owner

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.blankj.rxbus.RxBus
import com.amap.api.maps2d.model.LatLng
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.pelterio.owner.TestApi.server
import com.pelterio.owner.TestApi.signIn
import com.pelterio.owner.TestApi.toast
import com.pelterio.owner.TestApi.waitFor
import com.pelterio.owner.bean.ChoosePieceBean
import com.pelterio.owner.ui.activity.ChoosePieceActivity
import com.pelterio.owner.ui.activity.MapShowActivity
import com.pelterio.owner.ui.activity.MyCookCarActivity
import com.pelterio.owner.ui.activity.ScanPlanActivity
import com.pelterio.owner.zxing.android.CaptureActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** [C]: finding cargo, taking plans and scanning, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class FindCargoTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T : Activity> open(c: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(app, c)
        for ((k, v) in extras) when (v) {
            is Int -> intent.putExtra(k, v)
            is Double -> intent.putExtra(k, v)
            else -> intent.putExtra(k, v.toString())
        }
        return Robolectric.buildActivity(c, intent).setup().get()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun waybills(user: JsonObject) =
        server.state.table("waybills").filter { it.get("driverId").asString == user.get("userId").asString }

    /** Opens ScanPlanActivity, waits for its plan, types the offer and taps the button; the server's toast. */
    private fun act(offer: String = "", vararg extras: Pair<String, Any>): String? {
        val a = open(ScanPlanActivity::class.java, *extras)
        assertTrue(waitFor { a.findViewById<TextView>(R.id.btnSure).isEnabled })
        a.findViewById<EditText>(R.id.etOffer).setText(offer)
        a.findViewById<TextView>(R.id.btnSure).performClick()
        assertTrue(waitFor { toast() != null })
        return toast().also { org.robolectric.shadows.ShadowToast.reset() }
    }

    @Test
    fun aScannedPlanIsShownAndTakenOnce() {
        val me = signIn("13600000101")
        val a = open(ScanPlanActivity::class.java, "planNum" to "JH0001", "way" to "1", "status" to "1")
        assertTrue(waitFor { text(a, R.id.tvPlanNum).contains("JH0001") })
        assertEquals("发货地：山东省济南市历下区", text(a, R.id.tvSendAddress))
        a.findViewById<TextView>(R.id.btnSure).performClick()
        assertTrue(waitFor { a.isFinishing })
        assertEquals("接单成功", toast())
        assertEquals(listOf(3), waybills(me).map { it.get("waybillStatus").asInt })
        assertEquals("您已接过该计划单", act("", "planNum" to "JH0001", "status" to "1"))
    }

    @Test
    fun quotesOnAGoodsSourceAndOnABiddingInvitation() {
        val me = signIn("13600000102")
        assertEquals("请输入正确的报价", act("", "planNum" to "JH0002", "status" to "2"))
        assertEquals("报价成功", act("85.5", "planNum" to "JH0002", "status" to "2"))
        val quoted = waybills(me).single()
        assertEquals("5 1 2 8550", listOf("waybillSrc", "waybillStatus", "status", "freight").joinToString(" ") { quoted[it].asString })
        quoted.addProperty("waybillSrc", 2)
        quoted.addProperty("status", 1)
        val num = quoted["waybillNum"].asString
        assertEquals("报价成功", act("99", "planNum" to "JH0002", "status" to "2", "way" to 2, "waybill" to num))
        assertEquals(9900L, quoted["freight"].asLong)
        assertEquals("该运单不在报价中", act("98", "planNum" to "JH0002", "status" to "2", "way" to 2, "waybill" to num))
    }

    @Test
    fun aWaybillWaitingForTheDriverIsReceived() {
        val me = signIn("13600000103")
        assertEquals("报价成功", act("100", "planNum" to "JH0001", "status" to "2"))
        val w = waybills(me).single()
        w.addProperty("waybillStatus", 2)
        assertEquals("接单成功", act("", "status" to "3", "planNum" to "JH0001", "way" to 5, "waybill" to w["waybillNum"].asString))
        assertEquals(3, w["waybillStatus"].asInt)
        assertEquals("该运单不是待接单状态", act("", "status" to "3", "waybill" to w["waybillNum"].asString))
    }

    @Test
    fun aScannedWaybillCodeIsShownAndSavedAsTheDrivers() {
        val me = signIn("13600000104")
        val a = open(MyCookCarActivity::class.java, "code" to "ZF0001")
        assertTrue(waitFor { text(a, R.id.tvFindYunNum) == "运费：90.0元/吨" })
        assertEquals("收货地：山东省济南市历下区", text(a, R.id.tvPutAddress))
        a.findViewById<TextView>(R.id.btnSave).performClick()
        assertTrue(waitFor { a.isFinishing })
        assertEquals("ZF0001", waybills(me).single()["waybillNum"].asString)
        open(MyCookCarActivity::class.java, "code" to "ZF0001")
        assertTrue(waitFor { toast() == "运单不存在或已被接单" })
    }

    @Test
    fun choosingACarTypeAnswersTheCargoTab() {
        signIn("13600000105")
        val a = open(ChoosePieceActivity::class.java, "type" to 1)
        val list = a.findViewById<RecyclerView>(R.id.rclView)
        assertTrue(waitFor { list.adapter?.itemCount == 2 })
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.getChildAt(1).performClick()
        var chosen: ChoosePieceBean? = null
        RxBus.getDefault().subscribeSticky(this, object : RxBus.Callback<ChoosePieceBean>() {
            override fun onEvent(t: ChoosePieceBean) { chosen = t }
        })
        assertEquals(listOf(1, "高栏车"), listOf(chosen!!.type, chosen!!.content))
        assertTrue(a.isFinishing)
    }

    @Test
    fun theRouteMapMarksBothEnds() {
        val a = open(MapShowActivity::class.java, "fd" to 117.03, "fr" to 36.66, "sd" to 114.54, "sr" to 38.05)
        val map = a.findViewById<com.amap.api.maps2d.MapView>(R.id.mapView).map
        assertEquals(listOf(LatLng(36.66, 117.03), LatLng(38.05, 114.54)), map.mapScreenMarkers.map { it.position })
    }

    @Test
    fun aCameraFrameWithAQrCodeIsAnswered() {
        val a = Robolectric.buildActivity(CaptureActivity::class.java).setup().get()
        val matrix = QRCodeWriter().encode("{\"type\":\"1\",\"planSerialNum\":\"JH0001\"}", BarcodeFormat.QR_CODE, 240, 240)
        val frame = ByteArray(240 * 240) { if (matrix[it % 240, it / 240]) 0 else -1 }
        assertTrue(!a.decodeFrame(ByteArray(240 * 240), 240, 240))
        assertTrue(a.decodeFrame(frame, 240, 240))
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals("{\"type\":\"1\",\"planSerialNum\":\"JH0001\"}", shadowOf(a).resultIntent.getStringExtra("qr_scan_result"))
    }
}
