package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.FindDirverBean

/**
 * This is the only callback added to BaseView, and it receives a List of FindDirverBean.
 */
interface AlwaysUseView : BaseView {
    fun findSucess(data:List<FindDirverBean>)
}
