/*
 * Posts form or JSON bodies asynchronously to the backend, using one shared OkHttp client and one
 * Gson instance. Both request and post pass the URL through resolve, which can swap in a
 * configured host. They then go through send, which tags the call with the unresolved URL, parses
 * the response into the given Result class and reports to the callback on OkHttp's thread.
 */
package network

import com.google.gson.Gson
import com.obvavo.ads.core.conf.ObvavoAdNetworkConf
import com.obvavo.core.net.Result
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.LinkedHashMap

/**
 * Client of the maker's backend: posts form parameters (or JSON) and hands the parsed response (or the
 * error) to a [ResultCallback]. The backend host is a setting: the system property
 * `obvavo.api.host` (e.g. `http://127.0.0.1:8080`) replaces the scheme and host the code names.
 */
class ApiClient private constructor() {
    private val client = OkHttpClient()
    @JvmField val gson = Gson()

    /**
     * Form posts always parse the answer as ObvavoAdNetworkConf, and the parameters are added in
     * the map's iteration order.
     */
    fun request(url: String, params: LinkedHashMap<String, String>, callback: ResultCallback?) {
        val body = FormBody.Builder()
        for ((key, value) in params) {
            body.add(key, value)
        }
        send(Request.Builder().url(resolve(url)).tag(url).post(body.build()).build(),
            ObvavoAdNetworkConf::class.java, callback)
    }

    /** Posts [json] and parses the answer as [resultClass]. */
    fun post(url: String, json: String, resultClass: Class<out Result>, callback: ResultCallback?) {
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaType())
        send(Request.Builder().url(resolve(url)).tag(url).post(body).build(), resultClass, callback)
    }

    private fun send(request: Request, resultClass: Class<out Result>, callback: ResultCallback?) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback?.onFailed(e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read, which closes it, before the null-callback check, so it is
                // consumed even when nobody listens.
                val bodyString = response.body!!.string()
                if (callback == null) return
                try {
                    val result: Result = gson.fromJson(bodyString, resultClass)
                    // The tag is the URL as the caller passed it, before resolve, so results can
                    // be matched to the requested URL.
                    result.setTag(call.request().tag())
                    callback.onSuccess(result)
                } catch (err: Throwable) {
                    // Any Throwable from parsing, tagging or the success callback, including a
                    // null Gson result for an empty body, is reported as this one fixed message.
                    callback.onFailed("format network json failed")
                }
            }
        })
    }

    companion object {
        private val instance = ApiClient()

        @JvmStatic
        fun getInstance(): ApiClient = instance

        @JvmStatic
        fun resolve(url: String): String {
            // Without the property the URL is returned unchanged. Otherwise any trailing slashes
            // are trimmed from the host, and the URL's encoded path and query are appended. For
            // example, path /conf with query a=1 gives host + "/conf?a=1".
            val host = System.getProperty("obvavo.api.host") ?: return url
            val named = url.toHttpUrl()
            return host.trimEnd('/') + named.encodedPath + (named.encodedQuery?.let { "?$it" } ?: "")
        }
    }
}
