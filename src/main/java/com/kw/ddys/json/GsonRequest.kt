/*
 * A Volley request that sends a request object as one form field named param and turns the JSON
 * reply into an ApiResult. parseNetworkResponse decodes the body with the charset from the
 * headers, parses the wrapper, and then fills its data from the raw "data" string using the
 * config's data type. Any exception becomes a ParseError. Successful results reach the listener
 * through deliverResponse. When Config.enabled is set, both the request and the response are
 * logged pretty-printed.
 */
package com.kw.ddys.json

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.kw.ddys.api.Config
import com.kw.ddys.api.model.ApiResult as ResponseWrapper
import timber.log.Timber
import java.nio.charset.Charset
import org.apache.sling.commons.json.JSONObject as SlingJson
import org.json.JSONObject

class GsonRequest<T>(
        private val config: ApiRequestConfig,
        private val listener: Response.Listener<ResponseWrapper<T>>,
        errorListener: Response.ErrorListener
) : Request<ResponseWrapper<T>>(config.url, errorListener) {

    override fun parseNetworkResponse(response: NetworkResponse): Response<ResponseWrapper<T>> {
        try {
            // HttpHeaderParser falls back to its default charset when Content-Type names none.
            val jsonString: String = String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers)))

            if (Config.enabled) {
                Timber.d("HTTP_RESPONSE->%s", SlingJson(jsonString).toString(4))
            }

            val helper: GsonHelper = config.gsonHelper
            val gson: Gson = GsonHelper.getGson()
            var result = gson.fromJson(jsonString, GsonHelper.getResponseClass()) as ResponseWrapper<T>

            var json = JSONObject(jsonString)
            // getString throws when the key is absent, so a reply without "data" becomes a
            // ParseError.
            var data = json.getString("data")

            // the wrapper is parsed without its generic type, so "data" is parsed again with the real one
            result.setData(gson.fromJson(data, helper.dataType))

            // The cache entry comes from the response headers, so caching follows the server's
            // Cache-Control and Expires.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: Exception) {
            return Response.error(ParseError(e))
        }
    }

    override fun deliverResponse(response: ResponseWrapper<T>) {
        listener.onResponse(response)
    }

    override fun getParams(): MutableMap<String, String> {
        val param: String = GsonHelper.toJson(config.request)

        if (Config.enabled) {
            Timber.d("HTTP_REQUEST->%s", SlingJson(param).toString(4))
        }

        // The whole request object travels as one serialized JSON string, e.g. param={"page":1}.
        return hashMapOf("param" to param)
    }
}
