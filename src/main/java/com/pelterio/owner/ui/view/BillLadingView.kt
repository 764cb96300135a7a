/*
 * Extends BaseView with one callback, findSucess, which takes a BillLadingBean.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.BillLadingBean

interface BillLadingView : BaseView {
    fun findSucess(data: BillLadingBean)
}
