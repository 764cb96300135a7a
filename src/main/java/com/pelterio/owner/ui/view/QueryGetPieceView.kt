/*
 * Extends BaseView with five callbacks: findSuccess takes a WayBillBean.RecordsBean, notifySuccess
 * and sendSucess each take a String, confir takes a QueryGetBean, and findError takes no data.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.QueryGetBean
import com.pelterio.owner.bean.WayBillBean

interface QueryGetPieceView : BaseView {
    fun findSuccess(data:WayBillBean.RecordsBean)
    fun notifySuccess(data: String)
    fun sendSucess(data: String)
    fun findError()
    fun confir(data: QueryGetBean)
}
