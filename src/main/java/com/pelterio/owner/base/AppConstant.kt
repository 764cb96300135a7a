package com.pelterio.owner.base

import android.content.Context
import com.vondear.rxtool.RxSPTool

object AppConstant {
    /** The token sent with every request; stored under "Authorization". */
    var Token: String = ""
    /** Set when the number of this SIM can be fetched for one-click login. */
    var canOneLogin: Boolean = false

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
