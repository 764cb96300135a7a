package com.pelterio.owner.ui.presenter

import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.ui.view.MyWayBillView

/** The waybill tab's calls, as MyWayBillFragment makes them; their requests come with issue [D]. */
class MyWayBillPresenter : BasePresenterImpl<MyWayBillView>() {
    fun getFindGoods(type: String, page: Int, size: Int) {}

    fun closeWayBill(cancelNote: String, waybillId: Int) {}

    fun pleaseBack(waybillNum: String, note: String) {}

    fun findFileAddrByPlan(planSerialNum: String, type: String) {}
}
