/*
 * Sent as YuesaoShowInsert with a yuesao_id and image strings. It stores the caller's list
 * reference, so later changes to that list show in the request.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

import java.util.List;

@ApiMethod(value = "YuesaoShowInsert")
public final class YuesaoShowInsertRequest extends BaseRequest {
    private final List<String> image;
    private final long yuesao_id;

    public YuesaoShowInsertRequest(long yuesao_id, List<String> image) {
        super();
        this.yuesao_id = yuesao_id;
        this.image = image;
    }
}
