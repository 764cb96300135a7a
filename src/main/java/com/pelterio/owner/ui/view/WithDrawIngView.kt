/*
 * Extends BaseView with one callback, findSucess, which takes a MutableList of WithDrawIngBean.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.WithDrawIngBean

interface WithDrawIngView : BaseView {
    fun findSucess(data:MutableList<WithDrawIngBean>)
}
