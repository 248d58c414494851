package com.kw.ddys.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/* Server method name that a request is sent as. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiMethod {
    /**
     * BaseRequest reads this annotation at runtime, so it must keep runtime retention.
     */
    String value();
}
