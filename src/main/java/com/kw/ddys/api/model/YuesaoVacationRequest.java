/*
 * Sent as YuesaoVacation with a yuesao_id, start and end Date, notes and an int type. It has no
 * ResponseTypeMap entry, so its result reads as BaseResponse. The Date objects are kept by
 * reference, so changing them afterwards changes the request.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

import java.util.Date;

@ApiMethod(value = "YuesaoVacation")
public final class YuesaoVacationRequest extends BaseRequest {
    private final Date end_time;
    private final String notes;
    private final Date start_time;
    private final int type;
    private final long yuesao_id;

    public YuesaoVacationRequest(long yuesao_id, Date start_time, Date end_time, String notes, int type) {
        super();
        this.yuesao_id = yuesao_id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.notes = notes;
        this.type = type;
    }
}
