/*
 * Page whose data list starts empty rather than null.
 */
package com.kw.ddys.api.model;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class VideoCommentListResponse extends PagedResponse {
    private final List<Object> data = CollectionsKt.emptyList();
}
