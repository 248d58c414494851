/*
 * Paged request sent as InComePromoteList, built with a default PageInfo: page 1, size 15.
 */
package com.kw.ddys.api.model;

import com.kw.ddys.api.ApiMethod;

@ApiMethod(value = "InComePromoteList")
public final class InComePromoteListRequest extends PagedRequest {
    private long yuesao_id;

    protected InComePromoteListRequest() {
        super(new PageInfo());
    }
}
