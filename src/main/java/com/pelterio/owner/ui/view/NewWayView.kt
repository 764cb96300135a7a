/*
 * Extends BaseView with getSucess, which takes a List of JsonBean as in FindPieceView, saveSucess,
 * which takes a String, and finSucess, which takes a FindDriverWayByIdBean.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.FindDriverWayByIdBean
import com.pelterio.owner.bean.JsonBean

interface NewWayView : BaseView {
    fun getSucess(data:List<JsonBean>)
    fun saveSucess(data: String)
    fun finSucess(data: FindDriverWayByIdBean)
}
