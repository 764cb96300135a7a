/*
 * Builds one HTTP request, sends it through a shared OkHttp client and hands the outcome back on
 * the main thread. A request starts from get, post or downFile and is filled with add. It is then
 * run with buildByJson or down. Params are read only when request() builds the Request, so every
 * add call must come first. buildByJson parses the reply as a JSON object, reply routes its code
 * to the matching HttpCallBack hook, and parse turns data into the callback's type argument; down
 * streams the body into a file and reports progress.
 */
package com.pelterio.owner.http

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.pelterio.owner.base.AppConstant
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.lang.reflect.ParameterizedType

/**
 * One request to the API: GET sends the added values as query parameters, POST as a JSON body;
 * the token goes in the Authorization header. The reply is {code, msg, data}.
 */
class OkHttp private constructor(private val url: String, private val method: String, private val dirPath: String = "") {
    /**
     * LinkedHashMap keeps the insertion order, so query parameters and JSON keys go out in the
     * order they were added; adding an existing key again replaces its value.
     */
    private val params = LinkedHashMap<String, Any?>()

    /**
     * Returns this so that calls can be chained; a null value is stored like any other.
     */
    fun add(key: String, value: Any?): OkHttp {
        params[key] = value
        return this
    }

    fun add(map: Map<String, *>): OkHttp {
        params.putAll(map)
        return this
    }

    fun <T> buildByJson(callBack: HttpCallBack<T>) {
        // start() runs on the caller's thread, before the call is queued, so it comes before every
        // other hook.
        callBack.start()
        client.newCall(request()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // onFailure runs on an OkHttp worker thread; posting moves error and end onto the
                // main thread.
                main.post { callBack.error(e.message ?: "网络错误"); callBack.end() }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read here on the worker thread, whatever the HTTP status, because
                // string() blocks on I/O.
                val body = response.body()!!.string()
                main.post {
                    try {
                        // Any RuntimeException ends in error(): malformed JSON, a reply that is
                        // not an object, a missing "code", a failed Gson conversion, or one thrown
                        // by the hooks themselves. end() runs after either path.
                        reply(callBack, JsonParser.parseString(body).asJsonObject)
                    } catch (e: RuntimeException) {
                        callBack.error(e.message ?: "数据错误")
                    }
                    callBack.end()
                }
            }
        })
    }

    private fun <T> reply(callBack: HttpCallBack<T>, json: com.google.gson.JsonObject) {
        // msg is set before dispatch so that the hooks' default error(msg) and the String case of
        // parse can read it; a missing or JSON-null msg becomes "".
        val code = json.get("code").asInt
        callBack.msg = json.get("msg")?.takeIf { !it.isJsonNull }?.asString ?: ""
        when (code) {
            // For example, code 200 gives success with the parsed data, 601 through 607 call their
            // own hook, and any other code, say 500, calls error(msg).
            HttpCallBack.OK -> callBack.success(parse(callBack, json.get("data")))
            HttpCallBack.NOT_CAR -> callBack.notCar()
            HttpCallBack.NOT_DRIVER -> callBack.notDriver()
            HttpCallBack.CAR_TIMED -> callBack.carTimed()
            HttpCallBack.DRIVER_TIMED -> callBack.driverTimed()
            HttpCallBack.CAR_DISABLE -> callBack.carDisable()
            HttpCallBack.DRIVER_DISABLE -> callBack.driverDisable()
            HttpCallBack.CAR_REPEAT -> callBack.carRepeat()
            else -> callBack.error(callBack.msg)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> parse(callBack: HttpCallBack<T>, data: JsonElement?): T {
        // T is read at runtime from the callback's own class: object : HttpCallBack<List<Foo>>()
        // {} yields List<Foo>. The callback must be a direct subclass with a concrete type
        // argument, or this cast throws and the catch in buildByJson reports it.
        val type = (callBack.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        // For a parameterized T such as List<Foo>, raw is List and serves only the String and
        // Collection checks; Gson still gets the full type.
        val raw = if (type is ParameterizedType) type.rawType else type
        val empty = data == null || data.isJsonNull
        if (raw == String::class.java) {
            // For String: missing data yields msg, a primitive yields its text, and an object or
            // array yields its JSON text.
            return (if (empty) callBack.msg else if (data!!.isJsonPrimitive) data.asString else data.toString()) as T
        }
        // Missing data becomes [] for collection types and {} for anything else, so success gets
        // an empty list or a default-filled object instead of null.
        val json = if (!empty) data else if (Collection::class.java.isAssignableFrom(raw as Class<*>)) JsonParser.parseString("[]") else JsonParser.parseString("{}")
        return gson.fromJson(json, type)
    }

    private fun request(): Request {
        // The token header goes on every request, downloads included.
        val builder = Request.Builder().header("Authorization", AppConstant.Token)
        if (method == "GET") {
            val u = HttpUrl.get(url).newBuilder()
            // Each value is sent through toString(), so nested objects are not flattened for GET.
            params.forEach { (k, v) -> u.addQueryParameter(k, v?.toString()) }
            return builder.url(u.build()).build()
        }
        // The whole param map becomes one JSON object as the POST body.
        return builder.url(url).post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), gson.toJson(params))).build()
    }

    /** Downloads the file at url into dirPath. */
    fun down(callBack: HttpFileCallBack) {
        // Unlike buildByJson, down calls no hook before queuing; start(total) comes only once the
        // response arrives.
        client.newCall(request()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callBack.error(e.message ?: "下载失败") }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val body = response.body()!!
                    // contentLength() is -1 when the server gives no length, so start can receive
                    // -1.
                    val total = body.contentLength().toInt()
                    main.post { callBack.start(total) }
                    // The file is named after the URL's text after its last '/', and an existing
                    // file of that name is overwritten.
                    val file = File(dirPath, url.substringAfterLast('/'))
                    file.parentFile?.mkdirs()
                    var done = 0
                    body.byteStream().use { input ->
                        file.outputStream().use { out ->
                            val buf = ByteArray(8192)
                            while (true) {
                                val n = input.read(buf)
                                if (n < 0) break
                                out.write(buf, 0, n)
                                done += n
                                // Copying into a val makes each posted lambda report the count at
                                // that moment; capturing the var done would show whatever value it
                                // held when the lambda ran.
                                val size = done
                                // One progress post per chunk read, at most 8192 bytes each.
                                main.post { callBack.progress(size) }
                            }
                        }
                    }
                    // success is posted only after use has closed both streams, so the file is
                    // complete.
                    main.post { callBack.success(file) }
                } catch (e: IOException) {
                    // An I/O error during the copy posts error after start and some progress calls
                    // may already have been delivered.
                    main.post { callBack.error(e.message ?: "下载失败") }
                }
            }
        })
    }

    companion object {
        /**
         * The client, Gson and main-thread Handler are shared by every request.
         */
        private val client = OkHttpClient()
        private val gson = Gson()
        private val main = Handler(Looper.getMainLooper())

        @JvmStatic
        fun get(url: String) = OkHttp(url, "GET")

        @JvmStatic
        fun post(url: String) = OkHttp(url, "POST")

        @JvmStatic
        fun downFile(url: String, dirPath: String) = OkHttp(url, "GET", dirPath)
    }
}
