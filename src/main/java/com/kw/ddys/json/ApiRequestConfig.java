/*
 * Bundles a request, its URL and a GsonHelper whose data type ResponseTypeMap picks from the
 * request's runtime class, so each request class decides how its reply is parsed.
 */
package com.kw.ddys.json;

import com.kw.ddys.api.ResponseTypeMap;
import com.kw.ddys.api.model.BaseRequest;

public final class ApiRequestConfig {
    final BaseRequest request;
    final GsonHelper gsonHelper;
    final String url;

    public ApiRequestConfig(BaseRequest req, String url) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(req, "req");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(url, "url");
        request = req;
        this.url = url;
        gsonHelper = new GsonHelper(ResponseTypeMap.responseTypeOf(this.request.getClass()));
    }
}
