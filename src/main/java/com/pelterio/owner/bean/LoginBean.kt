package com.pelterio.owner.bean

/** The signed-in user as login and the profile return it. */
class LoginBean(
    var token: String = "",
    var idCardStatus: String = "",
    var companyStatus: String = "",
    var username: String = "",
    var realName: String = "",
    var userId: String = "",
    var auditStatus: String = ""
)
