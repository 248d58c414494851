/*
 * Paged YuesaoAccount request for one yuesao_id; page and size are copied from pageInfo.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "YuesaoAccount")
public final class YuesaoAccountRequest extends PagedRequest {
    private final long yuesao_id;

    public YuesaoAccountRequest(PageInfo pageInfo, long yuesao_id) {
        super(pageInfo);
        this.yuesao_id = yuesao_id;
    }
}
