/*
 * List of schedule slots, each with a start_time, an end_time and an int status. It starts as
 * Kotlin's empty list, not null.
 */
package com.kw.ddys.api.model;

import kotlin.collections.CollectionsKt;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class YuesaoScheduleResponse extends BaseResponse {
    public final List<ScheduleItem> schedule = CollectionsKt.emptyList();

    public static final class ScheduleItem implements Serializable {
        public Date end_time;
        public Date start_time;
        public int status;
    }
}
