package com.kw.ddys.json;

import com.kw.ddys.api.ResponseTypeMap;
import com.kw.ddys.api.model.BaseRequest;

import java.lang.reflect.Type;

public final class ApiRequestConfig {
    final BaseRequest request;
    final GsonHelper gson;
    final String url;

    public ApiRequestConfig(BaseRequest req, String url) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(req, "req");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(url, "url");
        request = req;
        this.url = url;
        Object tag = GsonHelper.DEFAULT_TAG;
        ResponseTypeMap instance = ResponseTypeMap.instance;

        // The response type is chosen by the request's runtime class, not by its declared type.
        gson = new GsonHelper((Type) ResponseTypeMap.responseTypeOf((Class) this.request.getClass()));
    }
}
