/*
 * Extends BaseView with eleven callbacks. Every one takes an UpLoadIdCardBean except findSucess,
 * which takes a DirverAttesTationBean. Apart from findSucess, the callbacks come in Sucess and
 * Fail pairs, so a failure reaches the implementer with the same bean type as the matching
 * success.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.DirverAttesTationBean
import com.pelterio.owner.bean.UpLoadIdCardBean

interface AttesTatonView : BaseView {
    fun upLoadSucess(data: UpLoadIdCardBean)
    fun findSucess(data: DirverAttesTationBean)
    fun upLoadFail(data: UpLoadIdCardBean)
    fun upLoadIdCardConSucess(data: UpLoadIdCardBean)
    fun upLoadIdCardConFail(data: UpLoadIdCardBean)

    /**
     * The four callbacks from here on form two more Sucess and Fail pairs, each on an
     * UpLoadIdCardBean.
     */
    fun tranOssUpLoadSucess(data: UpLoadIdCardBean)
    fun tranOssUpLoadFail(data: UpLoadIdCardBean)
    fun upLoadLicenCePorSucess(data:UpLoadIdCardBean)
    fun upLoadLicenCePorFail(data: UpLoadIdCardBean)
    fun licenCeConUpLoadSucess(data:UpLoadIdCardBean)
    fun licenCeConUpLoadFail(data:UpLoadIdCardBean)


}
