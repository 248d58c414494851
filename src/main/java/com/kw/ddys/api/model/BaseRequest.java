package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;
import com.kw.ddys.api.client.UserSession;

@ApiMethod(value = "")
public class BaseRequest {
    private final String platform = "1";
    public String token;
    private final String version = "2.10";

    public String methodName;

    public BaseRequest() {
        // Falls back to an empty token when the session can't supply one.
        String token;
        try {
            token = UserSession.getToken();
        } catch (Exception e) {
            token = "";
        }
        this.token = token;

        // Each request class needs its own ApiMethod. The annotation is not @Inherited, so the one
        // on BaseRequest never applies to subclasses.
        this.methodName = getClass().getAnnotation(ApiMethod.class).value();
    }
}
