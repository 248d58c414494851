/*
 * Pairs a request object with its URL and a converter. The converter's reply data type is looked
 * up from the request's class. The request is serialized again each time jsonBody is called.
 */
package com.kw.ddys.data.net

import com.kw.ddys.data.BuildConfig
import com.kw.ddys.data.MappingInfo
import com.kw.ddys.data.dto.BaseRequest

import org.apache.sling.commons.json.JSONObject

import timber.log.Timber

class RequestBody(req: BaseRequest, url: String) {
    private val req: BaseRequest
    val url: String
    val converter: GsonConverter

    init {
        this.req = req
        this.url = url
        this.converter = GsonConverter(MappingInfo.find(req.javaClass))
    }

    fun jsonBody(): String {
        val json = converter.toBody(req)
        if (BuildConfig.DEBUG) {
            // In debug builds, JSON that is not an object throws here.
            Timber.d("HTTP_REQUEST->%s", JSONObject(json).toString(4))
        }
        return json
    }
}
