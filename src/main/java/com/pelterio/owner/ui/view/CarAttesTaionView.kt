/*
 * Extends BaseView with seven callbacks. findSucess takes a List of CarAttestTalonBean and
 * carRepeat takes nothing. upLoadSuccess and upLoadWayFail each take an UpLoadIdCardBean, while
 * saveLicenSeUpLoadSuccess, saveLicenSeUpLoadFail and sendConLience each take a LicenSeUpLoadBean.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.CarAttestTalonBean
import com.pelterio.owner.bean.LicenSeUpLoadBean
import com.pelterio.owner.bean.UpLoadIdCardBean

interface CarAttesTaionView : BaseView {
    fun findSucess(data:List<CarAttestTalonBean>)
    fun carRepeat()
    fun saveLicenSeUpLoadSuccess(data: LicenSeUpLoadBean)
    fun saveLicenSeUpLoadFail(data: LicenSeUpLoadBean)
    fun upLoadSuccess(data: UpLoadIdCardBean)
    fun upLoadWayFail(data: UpLoadIdCardBean)
    fun sendConLience(data: LicenSeUpLoadBean)
}
