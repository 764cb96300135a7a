/*
 * Extends BaseView with detailsSucess, which takes a MutableList of FindPayDetailsBean, and
 * findSucess, which takes a FindMonthBean.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.FindMonthBean
import com.pelterio.owner.bean.FindPayDetailsBean

interface WalletDetailsView : BaseView {
    fun detailsSucess(data:MutableList<FindPayDetailsBean>)
    fun findSucess(data: FindMonthBean)
}
