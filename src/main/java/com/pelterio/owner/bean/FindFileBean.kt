package com.pelterio.owner.bean

/** The contact at a plan's loading or unloading place (findFileAddrByPlan). */
class FindFileBean {
    var linkman: String = ""
    var linkmanPhone: String = ""
}
