/*
 * A page of plan records; records starts empty, so a reply with no plans shows an empty list.
 */
package com.pelterio.owner.bean

/** A page of a carrier's plans (findPlanByType). */
class PlanBean(var records: List<RecordsBean> = ArrayList()) {
    /**
     * One plan. asofTime and commissionTime are Long values while createTime is text. Numbers
     * default to 0 and strings to empty when not set.
     */
    class RecordsBean(
        var orderPlanId: Int = 0,
        var planSerialNum: String = "",
        var carrierId: Int = 0,
        var meteringCompany: String = "",
        var goodsName: String = "",
        var planNum: String = "",
        var deliveryProvince: String = "",
        var deliveryCity: String = "",
        var receiptProvince: String = "",
        var receiptCity: String = "",
        var close: String = "",
        var customerPhone: String = "",
        var tissueName: String = "",
        var custName: String = "",
        var createTime: String = "",
        var asofTime: Long = 0,
        var commissionTime: Long = 0,
        var status: Int = 0,
        var commissionStatus: Int = 0
    )
}
