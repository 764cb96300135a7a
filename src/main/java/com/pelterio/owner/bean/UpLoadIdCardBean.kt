package com.pelterio.owner.bean

/** Reply to a document photo upload: status 3 = rejected; name and num as read from the document. */
class UpLoadIdCardBean(var name: String = "", var num: String = "", var status: Int = 0)
