/*
 * Sent as YuesaoAccountView for one account_item_id of a yuesao_id. Both parameters are long,
 * yuesao_id first, so swapped arguments still compile.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "YuesaoAccountView")
public final class YuesaoAccountViewRequest extends BaseRequest {
    private final long account_item_id;
    private final long yuesao_id;

    public YuesaoAccountViewRequest(long yuesao_id, long account_item_id) {
        this.yuesao_id = yuesao_id;
        this.account_item_id = account_item_id;
    }
}
