/*
 * Extends BaseView with thirteen callbacks. scanSucess and findDriverWayBillSuccess take a String.
 * Six take no parameters and match those in MainView and CarListView. The rest take a
 * WayBillBean.RecordsBean, VersionBean, OwnerWalletBean, QueryPasswrodBean or HomeBillBean.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.HomeBillBean
import com.pelterio.owner.bean.OwnerWalletBean
import com.pelterio.owner.bean.QueryPasswrodBean
import com.pelterio.owner.bean.VersionBean
import com.pelterio.owner.bean.WayBillBean

interface HomeFragmentView : BaseView {
    fun scanSucess(data: String)
    fun findDriverWayBillSuccess(data: String)
    fun carTimed()
    fun carDisable()
    fun driverTimed()
    fun driverDisable()
    fun notCar()
    fun notDriver()
    fun findSucess(data: WayBillBean.RecordsBean)
    /**
     * QuerySuccess and querySucess below are separate methods with different parameter types, so
     * an implementer must override both.
     */
    fun QuerySuccess(data: VersionBean)
    fun findMoneySucess(data:OwnerWalletBean)
    fun querySucess(data: QueryPasswrodBean)
    fun homeBillNum(data: HomeBillBean)
}
