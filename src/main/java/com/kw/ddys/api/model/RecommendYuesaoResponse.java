/*
 * Page whose data list starts empty, not null.
 */
package com.kw.ddys.api.model;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class RecommendYuesaoResponse extends PagedResponse {
    private final List<Object> data = CollectionsKt.emptyList();
}
