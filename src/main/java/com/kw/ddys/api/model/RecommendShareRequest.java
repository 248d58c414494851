/*
 * Sent as RecommendShare; recommend_id is a boxed Long and may be null.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "RecommendShare")
public final class RecommendShareRequest extends BaseRequest {
    private Long recommend_id;
    private String spm_sign;
    private long yuesao_id;
}
