/*
 * Extends BaseView with findSucess, which takes a ScanPlanBean, and scanSucess, which takes a
 * String.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.ScanPlanBean

interface ScanPlanView : BaseView {
    fun findSucess(data: ScanPlanBean)
    fun scanSucess(data: String)
}
