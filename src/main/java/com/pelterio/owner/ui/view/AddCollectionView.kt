/*
 * Extends BaseView with updateSuccess, which takes a String, and findSuccess, which takes a
 * CollectionBean.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.CollectionBean

interface AddCollectionView : BaseView {
    fun updateSuccess(data: String)
    fun findSuccess(data:CollectionBean)
}
