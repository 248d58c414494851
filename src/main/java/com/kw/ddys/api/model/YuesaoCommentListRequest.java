/*
 * Paged YuesaoCommentList request; ref_user_id is a boxed Long and may be null, while yuesao_id is
 * primitive.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "YuesaoCommentList")
public final class YuesaoCommentListRequest extends PagedRequest {
    private Long ref_user_id;
    private int role;
    private long yuesao_id;

    protected YuesaoCommentListRequest() {
        super(null);
    }
}
