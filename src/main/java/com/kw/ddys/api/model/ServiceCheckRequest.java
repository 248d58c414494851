/*
 * Sent as ServiceCheck for one yuesao_id, read into ServiceCheckResponse.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "ServiceCheck")
public final class ServiceCheckRequest extends BaseRequest {
    private long yuesao_id;
}
