/*
 * Sends a mobile number and a code as SmsCheckYuesao; the result is read into
 * SmsCheckYuesaoResponse.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "SmsCheckYuesao")
public final class SmsCheckYuesaoRequest extends BaseRequest {
    private final String code;
    private final String mobile;

    public SmsCheckYuesaoRequest(String mobile, String code) {
        super();
        this.mobile = mobile;
        this.code = code;
    }
}
