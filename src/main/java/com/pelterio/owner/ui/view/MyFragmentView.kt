/*
 * Extends BaseView with getUserInfo for a LoginBean and findCarrierSuccess for a String. It also
 * declares findMoneySucess and querySucess with the same signatures as in MyWalletView and
 * HomeFragmentView.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.LoginBean
import com.pelterio.owner.bean.OwnerWalletBean
import com.pelterio.owner.bean.QueryPasswrodBean

interface MyFragmentView : BaseView {
    fun getUserInfo(data:LoginBean)
    fun findMoneySucess(data:OwnerWalletBean)
    fun querySucess(data: QueryPasswrodBean)
    fun findCarrierSuccess(data:String)
}
