/*
 * Page of show items, each an id and a url string; data starts as an empty list.
 */
package com.kw.ddys.api.model;

import kotlin.collections.CollectionsKt;

import java.io.Serializable;
import java.util.List;

public final class YuesaoShowListResponse extends PagedResponse {
    public final List<ShowItem> data = CollectionsKt.emptyList();

    public static final class ShowItem implements Serializable {
        public String id;
        public String url;
    }
}
