package com.pelterio.owner.ui.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.CarListBean
import com.pelterio.owner.ui.adapter.CarListApter
import com.pelterio.owner.ui.presenter.CarListPresenter
import com.pelterio.owner.ui.view.CarListView
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_car_list.*
import kotlinx.android.synthetic.main.layout_title.*

/**
 * The user's vehicles with their certification status and trailers. A certified one can be chosen
 * for transport (saveTran); a refusal opens the matching notice, whose button leads to the
 * certification it asks for. A row's button and "添加车辆" open the vehicle certification.
 */
class CarListActivity : BaseActivity<CarListView, CarListPresenter>(), CarListView {
    private val myData = ArrayList<CarListBean>()
    private lateinit var mAdapter: CarListApter
    /** The plate of the row last tapped: the car a refusal is about. */
    private var plateNum = ""

    override fun getLayout() = R.layout.activity_car_list

    override fun getTitleStr() = "我的车辆"

    override fun initPresenter() = CarListPresenter()

    override fun init(savedInstanceState: Bundle?) {
        mAdapter = CarListApter(R.layout.item_car_list, myData)
        rclView.layoutManager = LinearLayoutManager(context)
        rclView.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty, rclView)
        mAdapter.setOnItemChildClickListener { _, view, i ->
            plateNum = myData[i].plateNum
            when (view.id) {
                R.id.btn_ToSelector -> toCertify(CarAttesTaion::class.java)
                R.id.btn_setTran -> mPresenter.saveTran(plateNum)
            }
        }
        right_tv.text = "添加车辆"
        right_tv.visibility = View.VISIBLE
        right_tv.setOnClickListener { plateNum = ""; toCertify(CarAttesTaion::class.java) }
    }

    override fun initEventAndData() {
    }

    /** Also on returning from a certification, whose uploads change the statuses. */
    override fun onResume() {
        super.onResume()
        mPresenter.findCarList()
    }

    override fun refreData() = mPresenter.findCarList()

    override fun loadMore() {
    }

    override fun findSucess(data: List<CarListBean>) {
        myData.clear()
        myData.addAll(data)
        mAdapter.notifyDataSetChanged()
    }

    override fun saveSucess(data: String) {
        hideLoading()
        RxToast.info(data)
        mPresenter.findCarList()
    }

    override fun notCar() = showAlertAdDialg(R.layout.dialog_notcar, CarAttesTaion::class.java)

    override fun notDriver() = showAlertAdDialg(R.layout.dialog_notdriver, DirverAttesTation::class.java)

    override fun carTimed() = showAlertAdDialg(R.layout.dialog_car_timed, CarAttesTaion::class.java)

    override fun driverTimed() = showAlertAdDialg(R.layout.dialog_driver_timed, DirverAttesTation::class.java)

    override fun carDisable() = showAlertAdDialg(R.layout.dialog_car_disable, null)

    override fun driverDisable() = showAlertAdDialg(R.layout.dialog_driver_disable, null)

    private fun toCertify(screen: Class<*>) = startActivity(Intent(context, screen).putExtra("plateNum", plateNum))

    /** The full-screen notice of a refusal; its button opens the screen (with the plate), or only closes it. */
    private fun showAlertAdDialg(layout: Int, screen: Class<*>?) {
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val view = LayoutInflater.from(context).inflate(layout, null, false)
        dialog.setContentView(view)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        view.findViewById<View>(R.id.ivPopClose).setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.btnGoon).setOnClickListener {
            if (screen != null) toCertify(screen)
            dialog.dismiss()
        }
        dialog.show()
    }
}
