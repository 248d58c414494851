/*
 * list starts as an empty list rather than null.
 */
package com.kw.ddys.api.model;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class YuesaoVideoResponse extends BaseResponse {
    private final List<Object> list = CollectionsKt.emptyList();
}
