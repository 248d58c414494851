/*
 * Paged request sent as AnnounceList; page and size come from PageInfo.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "AnnounceList")
public final class AnnounceListRequest extends PagedRequest {
    public AnnounceListRequest(PageInfo pageInfo) {
        super(pageInfo);
    }
}
