/*
 * Extends BaseView with findSucess, which takes a CollectionBean, and updateSuccess, which takes a
 * String.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.CollectionBean

interface CollectionView : BaseView {
    fun findSucess(data: CollectionBean)
    fun updateSuccess(data: String)
}
