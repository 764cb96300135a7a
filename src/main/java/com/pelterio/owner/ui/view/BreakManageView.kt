/*
 * Extends BaseView with one callback, findSucess, which takes a BreankManageBean.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.BreankManageBean

interface BreakManageView : BaseView {
    fun findSucess(data: BreankManageBean)
}
