package com.pelterio.owner

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.pelterio.owner.TestApi.nextStarted
import com.pelterio.owner.TestApi.waitFor
import com.pelterio.owner.ui.activity.BillLadingActivity
import com.pelterio.owner.ui.activity.MapActivity
import com.pelterio.owner.ui.activity.MapMakerActivity
import com.pelterio.owner.ui.activity.MyWayBillDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** [D]: the waybill screens against the stand-in server, on waybills made in its state. */
@RunWith(RobolectricTestRunner::class)
class WaybillTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var uid: String

    @Before
    fun signIn() {
        uid = TestApi.signIn("137" + (10000000 + TestApi.server.state.nextId("phones"))).get("userId").asString
    }

    /** A waybill of the signed-in driver in this status, as a taken plan leaves it, plus the given fields. */
    private fun waybill(status: Int, vararg extra: Pair<String, Any>): JsonObject {
        val st = TestApi.server.state
        synchronized(st) {
            val id = st.nextId("waybills")
            val w = JsonObject()
            for ((k, v) in listOf("waybillId" to id, "waybillNum" to "YD%08d".format(id), "driverId" to uid, "planSerialNum" to "JH$id",
                    "waybillStatus" to status, "waybillSrc" to 3, "status" to 1, "goodsName" to "水泥", "unit" to "吨", "freight" to 12000,
                    "consignorName" to "顺达物流", "consignorPhone" to "13500000001", "deliveryProvince" to "山东省", "deliveryCity" to "济南市",
                    "deliveryDistrictCode" to "历下区", "deliveryDetailedAddr" to "经十路100号", "deliveryLongitude" to 117.03, "deliveryLatitude" to 36.66,
                    "receiptProvince" to "河北省", "receiptCity" to "石家庄市", "receiptDistrictCode" to "长安区", "receiptDetailedAddr" to "中山东路20号",
                    "receiptLongitude" to 114.54, "receiptLatitude" to 38.05, "transportMileage" to "310", "createTime" to System.currentTimeMillis()) + extra)
                if (v is Number) w.addProperty(k, v) else w.addProperty(k, v.toString())
            st.table("waybills").add(w)
            return w
        }
    }

    /** The car's device reports a position. */
    private fun carAt(lng: Double, lat: Double) {
        val p = JsonObject()
        p.addProperty("driverId", uid)
        p.addProperty("longitude", lng)
        p.addProperty("latitude", lat)
        p.addProperty("time", System.currentTimeMillis())
        synchronized(TestApi.server.state) { TestApi.server.state.table("locus").add(p) }
    }

    private fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, String>): T {
        val intent = Intent(app, cls)
        for ((k, v) in extras) intent.putExtra(k, v)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun next(a: Activity): Intent {
        var next: Intent? = null
        assertTrue(waitFor { next = nextStarted(a); next != null })
        return next!!
    }

    @Test
    fun detailsShowTheWaybillItsNotesPointsAndTrack() {
        val w = waybill(5, "pickGoodsNum" to "30", "pickGoodsDate" to 1, "pickLongitude" to 117.031, "pickLatitude" to 36.661)
        carAt(116.5, 37.5)
        val num = w.get("waybillNum").asString
        val a = open(MyWayBillDetailsActivity::class.java, "num" to num)
        assertTrue(waitFor { text(a, R.id.tvSendName) == "顺达物流" })
        assertEquals("120.0元/吨", text(a, R.id.tvYunFei))
        assertEquals("30吨", text(a, R.id.tvSendNum))
        assertEquals("山东省济南市历下区经十路100号", text(a, R.id.tvSendAddress))
        assertEquals(View.GONE, a.findViewById<View>(R.id.tvTimeXieHuoTime).visibility)

        a.findViewById<View>(R.id.tvFaHuoDan).performClick()
        val note = next(a)
        assertEquals(BillLadingActivity::class.java.name, note.component!!.className)
        assertEquals("3", note.getStringExtra("tag"))
        val bill = Robolectric.buildActivity(BillLadingActivity::class.java, note).setup().get()
        assertTrue(waitFor { text(bill, R.id.editHuoNum) == "30" })
        assertEquals("发货单", text(bill, R.id.tv_title))

        a.findViewById<View>(R.id.btnShouHuo).performClick()
        val point = next(a)
        assertEquals("114.54", point.getStringExtra("s"))
        assertEquals(116.5, point.getDoubleExtra("cars", 0.0), 0.0)
        val map = Robolectric.buildActivity(MapMakerActivity::class.java, point).setup().get()
        assertEquals("卸货地：114.54, 38.05\n车辆：116.5, 37.5", text(map, R.id.tvPoints))

        a.findViewById<View>(R.id.tvShowAddress).performClick()
        val track = next(a)
        assertEquals(MapActivity::class.java.name, track.component!!.className)
        assertEquals(117.031, track.getDoubleExtra("sendd", 0.0), 0.0)
        assertEquals(1, (track.getSerializableExtra("car") as List<*>).size)
        val trackMap = Robolectric.buildActivity(MapActivity::class.java, track).setup().get()
        assertTrue(text(trackMap, R.id.tvPoints).endsWith("轨迹点：1"))
    }
}
