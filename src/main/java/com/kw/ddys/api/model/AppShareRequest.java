/*
 * Sent as AppShare for one yuesao_id; role is fixed at 1 for every instance.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "AppShare")
public final class AppShareRequest extends BaseRequest {
    private final int role = 1;
    private final long yuesao_id;

    public AppShareRequest(long yuesao_id) {
        this.yuesao_id = yuesao_id;
    }
}
