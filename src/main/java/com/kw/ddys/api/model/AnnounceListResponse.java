/*
 * One page of announce items, each with content, title, on_top and private id, thumb and
 * create_at, plus paging counters from PagedResponse.
 */
package com.kw.ddys.api.model;

import kotlin.collections.CollectionsKt;

import java.io.Serializable;
import java.util.List;

public final class AnnounceListResponse extends PagedResponse {
    /**
     * Starts as Kotlin's read-only empty list rather than null.
     */
    public final List<AnnounceItem> data = CollectionsKt.emptyList();

    public static final class AnnounceItem implements Serializable {
        public String content;
        private String create_at;
        private String id;
        public String on_top;
        private String thumb;
        public String title;
    }
}
