/*
 * Immutable request for the "OrderInsert" method whose eight fields are each fixed by its single
 * constructor. Unlike OrderListResponse, which uses Money, it carries total_money as a String, so
 * any formatting of the amount happens before construction.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

import java.util.Date;

/**
 * 新增订单
 *
 */
@ApiMethod("OrderInsert")
public final class OrderInsertRequest extends BaseRequest {
	private final Date predict_day;
	private final int num;
	private final long yuesao_id;
	private final String remark;
	private final String service_days;
	private final String total_money;
	private final long address_id;
	private final long user_id;

	/**
	 * yuesao_id, address_id and user_id are all long. A call that swaps them still compiles and
	 * sends the wrong ids, so keep the argument order exactly as declared.
	 */
	public OrderInsertRequest(Date predict_day, int num, long yuesao_id, String remark, String service_days, String total_money,
			long address_id, long user_id) {
		super();
		this.predict_day = predict_day;
		this.num = num;
		this.yuesao_id = yuesao_id;
		this.remark = remark;
		this.service_days = service_days;
		this.total_money = total_money;
		this.address_id = address_id;
		this.user_id = user_id;
	}
}
