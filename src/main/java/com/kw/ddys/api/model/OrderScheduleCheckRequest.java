/*
 * Request for the "OrderScheduleCheck" method, built by ApiService.checkSchedule. It uses the
 * current user id as yuesao_id and takes predict_day and service_days unchanged from the caller.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

import java.util.Date;

/**
 * 日程检测
 *
 */
@ApiMethod("OrderScheduleCheck")
public final class OrderScheduleCheckRequest extends BaseRequest {
	private final long yuesao_id;
	private final Date predict_day;
	private final String service_days;

	public OrderScheduleCheckRequest(long yuesao_id, Date predict_day, String service_days) {
		super();
		this.yuesao_id = yuesao_id;
		this.predict_day = predict_day;
		this.service_days = service_days;
	}
}
