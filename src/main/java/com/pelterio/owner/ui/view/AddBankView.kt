/*
 * Extends BaseView with four callbacks: finSucess takes a BankBean, getSucess takes a ComPanyBean,
 * and bindSucess and activeSucess each take a String.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.BankBean
import com.pelterio.owner.bean.ComPanyBean

interface AddBankView : BaseView {
    fun finSucess(data: BankBean)
    fun getSucess(data: ComPanyBean)
    fun bindSucess(data:String)
    fun activeSucess(data:String)
}
