/*
 * Paged RecommendYuesao request starting at page 1 with size 15; list_order and predict_day may be
 * null.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

import java.util.Date;

@ApiMethod(value = "RecommendYuesao")
public final class RecommendYuesaoRequest extends PagedRequest {
    private Integer list_order;
    private Date predict_day;

    protected RecommendYuesaoRequest() {
        super(new PageInfo());
    }
}
