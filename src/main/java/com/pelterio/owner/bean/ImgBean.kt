package com.pelterio.owner.bean

/** An uploaded photo's address. */
class ImgBean(var img: String = "")
