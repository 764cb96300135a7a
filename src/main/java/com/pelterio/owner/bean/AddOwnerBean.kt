package com.pelterio.owner.bean

/** A shipper found by phone or name, with the goods it ships and its routes. */
class AddOwnerBean(
    var consignorId: Int = 0,
    var consignorName: String = "",
    var consignorPhone: String = "",
    var goodsList: List<String> = ArrayList(),
    var routeList: List<RouteBean> = ArrayList()
) {
    class RouteBean(var sendPutAddrString: String = "")
}
