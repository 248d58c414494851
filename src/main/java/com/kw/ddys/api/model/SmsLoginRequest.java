/*
 * Sends only a mobile as SmsLoginYuesao; it is unmapped, so its result reads as BaseResponse.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "SmsLoginYuesao")
public final class SmsLoginRequest extends BaseRequest {
    private final String mobile;

    public SmsLoginRequest(String mobile) {
        super();
        this.mobile = mobile;
    }
}
