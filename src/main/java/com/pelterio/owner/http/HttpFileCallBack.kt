package com.pelterio.owner.http

import java.io.File

/** Progress of a download, on the main thread; sizes in bytes. */
interface HttpFileCallBack {
    fun start(toatleSize: Int)
    fun progress(size: Int)
    fun success(file: File)
    fun error(err: String)
}
