/*
 * Extends BaseView with findMoneySucess, which takes an OwnerWalletBean, and querySucess, which
 * takes a QueryPasswrodBean. MyFragmentView and HomeFragmentView declare both with the same
 * signatures.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.OwnerWalletBean
import com.pelterio.owner.bean.QueryPasswrodBean

interface MyWalletView : BaseView {
    fun findMoneySucess(data:OwnerWalletBean)
    fun querySucess(data: QueryPasswrodBean)
}
