/*
 * Sent as SkillerYuyingView; it shares YuesaoViewResponse with YuesaoViewRequest.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "SkillerYuyingView")
public final class SkillerYuyingViewRequest extends BaseRequest {
    private long skiller_id;
    private long user_id;
}
