/*
 * Sent as YuesaoView with day_buy, user_id and yuesao_id ids.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "YuesaoView")
public final class YuesaoViewRequest extends BaseRequest {
    private int day_buy;
    private long user_id;
    private long yuesao_id;
}
