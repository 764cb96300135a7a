package com.pelterio.owner.base

import android.content.Context
import com.vondear.rxtool.RxSPTool

object AppConstant {
    /** The token sent with every request; stored under "Authorization". */
    var Token: String = ""
    /** One-click login is offered until a sign-in in this process clears it. */
    var canOneLogin: Boolean = true

    const val FIRST = "first"
    const val IDCARDSTATUS = "idCardStatus"
    const val COMPANYSTATUS = "companyStatus"
    const val USERPHONE = "userPhone"
    const val USERNAME = "userName"
    const val USERID = "userId"
    const val auditStatus = "auditStatus"

    /** Clears the stored login; the consent flag stays. */
    fun outLogin(context: Context?) {
        Token = ""
        for (key in arrayOf("Authorization", IDCARDSTATUS, COMPANYSTATUS, USERPHONE, USERNAME, USERID, auditStatus)) {
            RxSPTool.putString(context!!, key, "")
        }
    }
}
