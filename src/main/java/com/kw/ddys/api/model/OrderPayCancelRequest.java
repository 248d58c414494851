/*
 * Sent as OrderPayCancel with yuesao_id and order_id; it has no ResponseTypeMap entry, so its
 * result reads as BaseResponse.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "OrderPayCancel")
public final class OrderPayCancelRequest extends BaseRequest {
    private final String order_id;
    private final long yuesao_id;

    public OrderPayCancelRequest(long yuesao_id, String order_id) {
        super();
        this.yuesao_id = yuesao_id;
        this.order_id = order_id;
    }
}
