package com.pelterio.owner.bean

/** A bound bank card: bank name, card number, the card's serial at the bank; isCheck is the choice on screen. */
class CardListBean {
    var bankType = ""
    var qpyAccno = ""
    var srlPtnsrl: String? = null
    var isCheck = false
}
