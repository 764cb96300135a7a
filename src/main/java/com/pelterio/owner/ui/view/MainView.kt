/*
 * Extends BaseView with login, which takes a LoginBean, and QuerySuccess, which takes a
 * VersionBean. It also declares six callbacks with no parameters, the same six that
 * HomeFragmentView and CarListView declare.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.LoginBean
import com.pelterio.owner.bean.VersionBean

interface MainView : BaseView {
    fun login(data:LoginBean)
    fun QuerySuccess(data: VersionBean)
    fun carTimed()
    fun carDisable()
    fun driverTimed()
    fun driverDisable()
    fun notCar()
    fun notDriver()
}
