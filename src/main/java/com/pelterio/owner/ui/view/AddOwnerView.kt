package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.AddOwnerBean

/**
 * findSucess receives a List, and that type allows an empty list with zero owners.
 */
interface AddOwnerView : BaseView {
    fun addSuccess(data:String)
    fun findSucess(data:List<AddOwnerBean>)
}
