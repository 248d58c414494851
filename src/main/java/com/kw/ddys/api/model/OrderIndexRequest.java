/*
 * Paged request for the "OrderIndex" method that adds the user id, sent as yuesao_id, and the
 * history value passed through from ApiService.fetchOrderList.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod("OrderIndex")
public final class OrderIndexRequest extends PagedRequest {
	private final long yuesao_id;
	private final int history;

	public OrderIndexRequest(PageInfo pageInfo, long yuesao_id, int history) {
		super(pageInfo);
		this.yuesao_id = yuesao_id;
		this.history = history;
	}
}
