/*
 * Copies page and size from PageInfo when built; later changes to that PageInfo are not sent.
 */
package com.kw.ddys.api.model;

public class PagedRequest extends BaseRequest {
    private final int page;
    private final int size;

    public PagedRequest(PageInfo pageInfo) {
        super();
        this.size = pageInfo.pageSize;
        this.page = pageInfo.page;
    }
}
