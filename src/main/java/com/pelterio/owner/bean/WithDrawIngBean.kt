package com.pelterio.owner.bean

/** A withdrawal: when, its result, the card's holder and number, amount, fee and amount paid out (cents). */
class WithDrawIngBean {
    var createTime = ""
    var result = ""
    var bkaccAccnm = ""
    var bkaccAccno = ""
    var amtTamt = 0.0
    var amtFeeamt = 0.0
    var amtAclamt = 0.0
}
