/*
 * Extends BaseView with getSucess, which takes a List of JsonBean, and findSucess, which takes a
 * List of FindPieceBean.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.FindPieceBean
import com.pelterio.owner.bean.JsonBean

interface FindPieceView : BaseView {
    fun getSucess(data:List<JsonBean>)
    fun findSucess(data:List<FindPieceBean>)
}
