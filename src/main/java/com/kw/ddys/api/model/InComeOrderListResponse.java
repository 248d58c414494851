/*
 * Page whose order_income_list starts as an empty list, not null.
 */
package com.kw.ddys.api.model;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class InComeOrderListResponse extends PagedResponse {
    private final List<Object> order_income_list = CollectionsKt.emptyList();
}
