/*
 * Page whose order_promote_list starts as an empty list, not null.
 */
package com.kw.ddys.api.model;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class InComePromoteListResponse extends PagedResponse {
    private final List<Object> order_promote_list = CollectionsKt.emptyList();
}
