/*
 * Extends BaseView with one callback, carFindSucess, which takes a MutableList of
 * PlanCarChooseBean.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.PlanCarChooseBean

interface IssueOrderCarChooseView : BaseView {
    fun carFindSucess(data: MutableList<PlanCarChooseBean>)
}
