/*
 * Request bound to the "OrderShare" method, holding a single private long order_id.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod("OrderShare")
public final class OrderShareRequest extends BaseRequest {
	private long order_id;
}
