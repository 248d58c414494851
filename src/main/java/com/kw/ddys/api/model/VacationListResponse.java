/*
 * One page of Vacation records, each with start, end, creation and removal times, a type and
 * notes. data starts as an empty list.
 */
package com.kw.ddys.api.model;

import kotlin.collections.CollectionsKt;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class VacationListResponse extends PagedResponse {
    public final List<Vacation> data = CollectionsKt.emptyList();

    public static final class VacationSlot implements Serializable {
        public Date end_time;
        private long schedule_id;
        public Date start_time;
    }

    public static final class Vacation implements Serializable {
        public Date create_at;
        private String day;
        public Date end_time;
        public long id;
        /**
         * VacationSlot implements Serializable, so Java serialization of a Vacation can reach this
         * nested slot.
         */
        public VacationSlot json_remove;
        public String notes;
        public Date remove_at;
        public Date start_time;
        public String type;
    }
}
