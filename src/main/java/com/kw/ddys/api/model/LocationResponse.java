/*
 * results list, empty by default, read for a LocationRequest.
 */
package com.kw.ddys.api.model;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class LocationResponse extends BaseResponse {
    private final List<Object> results = CollectionsKt.emptyList();
}
