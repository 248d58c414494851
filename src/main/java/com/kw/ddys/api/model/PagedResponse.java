/*
 * Paging counters page, size and total, shared by list responses.
 */
package com.kw.ddys.api.model;

public class PagedResponse extends BaseResponse {
    public int page;
    public int size;
    public int total;
}
