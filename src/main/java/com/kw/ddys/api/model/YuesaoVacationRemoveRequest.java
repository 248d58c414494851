/*
 * Sent as YuesaoVacationRemove. Both arguments are long, yuesao_id then vocation_id, so swapped
 * arguments still compile.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "YuesaoVacationRemove")
public final class YuesaoVacationRemoveRequest extends BaseRequest {
    private final long vocation_id;
    private final long yuesao_id;

    public YuesaoVacationRemoveRequest(long yuesao_id, long vocation_id) {
        this.yuesao_id = yuesao_id;
        this.vocation_id = vocation_id;
    }
}
