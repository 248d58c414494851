/*
 * Sent as ServiceStart with yuesao_id and order_id; it has no ResponseTypeMap entry, so its result
 * reads as BaseResponse.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "ServiceStart")
public final class ServiceStartRequest extends BaseRequest {
    private final String order_id;
    private final long yuesao_id;

    public ServiceStartRequest(long yuesao_id, String order_id) {
        super();
        this.yuesao_id = yuesao_id;
        this.order_id = order_id;
    }
}
