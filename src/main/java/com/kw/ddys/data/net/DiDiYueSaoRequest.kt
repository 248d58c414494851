/*
 * Sends a POST whose only form field, "param", holds the request JSON from RequestBody, and turns
 * the reply bytes into an ApiResult with the body's converter. Volley calls getParams to build the
 * form body, then parseNetworkResponse on the reply, and passes a successful result to
 * deliverResponse.
 */
package com.kw.ddys.data.net

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.kw.ddys.data.BuildConfig
import com.kw.ddys.api.model.ApiResult as ResponseWrapper

import java.nio.charset.Charset

import org.apache.sling.commons.json.JSONObject

import timber.log.Timber

/**
 * POST request that sends the JSON body as the "param" form field and parses the reply
 * into a ResponseWrapper.
 */
class DiDiYueSaoRequest<T>(private val requestBody: RequestBody, private val listener: Response.Listener<ResponseWrapper<T>>, errorListener: Response.ErrorListener)
    : Request<ResponseWrapper<T>>(Request.Method.POST, requestBody.url, errorListener) {
    override fun getParams(): MutableMap<String, String> {
        return mutableMapOf("param" to requestBody.jsonBody())
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<ResponseWrapper<T>>? {
        try {
            // The charset comes from the response headers, so the bytes are decoded the way the
            // server declared them.
            val jsonString = String(response.data,
                    Charset.forName(HttpHeaderParser.parseCharset(response.headers)))

            if (BuildConfig.DEBUG) {
                // Reply text that is not a JSON object throws here, so debug builds report it as a
                // ParseError.
                val json = JSONObject(jsonString)
                val plainText = json.toString(4) // indent by 4 spaces.
                Timber.d("HTTP_RESPONSE->%s", plainText)
            }

            // The cache entry is built from the reply's own cache headers.
            return Response.success(requestBody.converter.fromBody(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (e: Exception) {
            // Any failure in decoding, logging or conversion is sent to the error listener as a
            // ParseError.
            return Response.error(ParseError(e))
        }
    }

    override fun deliverResponse(response: ResponseWrapper<T>) {
        listener.onResponse(response)
    }
}
