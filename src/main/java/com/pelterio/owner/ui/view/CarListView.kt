/*
 * Extends BaseView with findSucess for a List of CarListBean and saveSucess for a String. It also
 * declares six callbacks with no parameters, the same six that MainView and HomeFragmentView
 * declare.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.CarListBean

interface CarListView : BaseView {
    fun findSucess(data:List<CarListBean>)
    fun saveSucess(data: String)
    fun carTimed()
    fun carDisable()
    fun driverTimed()
    fun driverDisable()
    fun notCar()
    fun notDriver()

}
