package com.pelterio.owner.bean

/** A wallet entry: type code, title, amount and the balance after it (cents), time in milliseconds. */
class FindPayDetailsBean {
    var type = ""
    var title = ""
    var pymoney = 0.0
    var money = 0.0
    var createTime = 0L
}
