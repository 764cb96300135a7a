/*
 * Extends BaseView with findSucess for a List of CardListBean and findMoneySucess for an
 * OwnerWalletBean. It also declares vaSucess and depostSucess, each taking a String.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.CardListBean
import com.pelterio.owner.bean.OwnerWalletBean

interface WithDrawView : BaseView {
    fun findSucess(data:List<CardListBean>)
    fun findMoneySucess(data:OwnerWalletBean)
    fun vaSucess(data: String)
    fun depostSucess(data: String)
}
