/*
 * Sent as YuesaoShowDelete with a yuesao_id and a show_id, with role fixed at 1. It is unmapped in
 * ResponseTypeMap, so its result reads as BaseResponse.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "YuesaoShowDelete")
public final class YuesaoShowDeleteRequest extends BaseRequest {
    private final int role = 1;
    private final String show_id;
    private final long yuesao_id;

    public YuesaoShowDeleteRequest(long yuesao_id, String show_id) {
        super();
        this.yuesao_id = yuesao_id;
        this.show_id = show_id;
    }
}
