/*
 * Sent as YuesaoVideo with a role and a yuesao_id.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "YuesaoVideo")
public final class YuesaoVideoRequest extends BaseRequest {
    private int role;
    private long yuesao_id;
}
