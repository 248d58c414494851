/*
 * Result of ServiceCheck: a type string, a day_length and the info_order it describes.
 * ServiceOrder implements Serializable, since Java serialization of the response must also
 * serialize that nested order.
 */
package com.kw.ddys.api.model;

import java.io.Serializable;
import java.util.Date;

public final class ServiceCheckResponse extends BaseResponse {
    private int day_length;
    private ServiceOrder info_order;
    private String type;

    public static final class ServiceOrder implements Serializable {
        private long caregiver_id;
        private long id;
        private long process;
        private long product_days;
        private Date schedule_date;
        private Date service_end;
        private Date service_start;
        private long status;
    }
}
