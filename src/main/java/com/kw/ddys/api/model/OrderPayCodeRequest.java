/*
 * Request for the "OrderPayCode" method that names an order by its String id together with the
 * long yuesao_id; both are fixed in the constructor.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod("OrderPayCode")
public final class OrderPayCodeRequest extends BaseRequest {
	private final long yuesao_id;
	private final String order_id;

	public OrderPayCodeRequest(long yuesao_id, String order_id) {
		super();
		this.yuesao_id = yuesao_id;
		this.order_id = order_id;
	}
}
