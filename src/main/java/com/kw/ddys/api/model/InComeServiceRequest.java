/*
 * Sent as InComeService with an int type and a yuesao_id.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "InComeService")
public final class InComeServiceRequest extends BaseRequest {
    private int type;
    private long yuesao_id;
}
