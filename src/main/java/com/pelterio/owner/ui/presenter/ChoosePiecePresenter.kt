/*
 * Loads the search-condition strings for one type and hands them to a ChoosePieceView. It uses the
 * same HttpCallBack pattern as the other presenters, with the loading indicator shown in start and
 * hidden in error, end and success.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.ChoosePieceView

class ChoosePiecePresenter : BasePresenterImpl<ChoosePieceView>() {

    /**
     * The integer type is the only parameter sent. The response is parsed as a list of strings and
     * passed whole to findSuccess.
     */
    fun sourcingCenterSearchCondition(type: Int) {

        OkHttp.get(ServiceManager.sourcingCenterSearchCondition)
                .add("type", type)
                .buildByJson(object : HttpCallBack<MutableList<String>>() {
            override fun error(err: String?) {
                view!!.hideLoading()
                RxToast.error(err!!)
            }

            override fun start() {
                view!!.showLoading()
            }

            override fun end() {
                view!!.hideLoading()
            }

            override fun success(t: MutableList<String>) {
                view!!.hideLoading()
                view!!.findSuccess(t)
            }
        })
    }


}
