/*
 * Sent as YuesaoSchedule for one yuesao_id, read into YuesaoScheduleResponse.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "YuesaoSchedule")
public final class YuesaoScheduleRequest extends BaseRequest {
    private final long yuesao_id;

    public YuesaoScheduleRequest(long yuesao_id) {
        this.yuesao_id = yuesao_id;
    }
}
