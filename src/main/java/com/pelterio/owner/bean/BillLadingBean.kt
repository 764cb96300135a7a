package com.pelterio.owner.bean

/** The delivery and receipt notes of a waybill (checkOrderAmount): quantities and photos. */
class BillLadingBean {
    var pickGoodsNum: String = ""
    var receiptAmount: String = ""
    var pickImgs: ImgsBean = ImgsBean()
    var receiptImgs: ImgsBean = ImgsBean()

    /** Up to three photo addresses. */
    class ImgsBean {
        var receipts1: String = ""
        var receipts2: String = ""
        var receipts3: String = ""
    }
}
