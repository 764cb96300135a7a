package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.IssCarCookChooseBean

/**
 * Receives a List of IssCarCookChooseBean, and that type allows an empty result.
 */
interface IssCarCookChooseView : BaseView {
    fun findSucess(data:List<IssCarCookChooseBean>)
}
