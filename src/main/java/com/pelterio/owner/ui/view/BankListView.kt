package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.CardListBean

/**
 * WithDrawView declares findSucess with this exact signature, a List of CardListBean.
 */
interface BankListView : BaseView {
    fun findSucess(data:List<CardListBean>)
}
