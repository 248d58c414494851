package com.kw.ddys.api.model;

import c.a.j;

import java.util.List;

/**
 * Items are untyped Object, and paging comes from PagedResponse.
 */
public final class RecommendYuesaoResponse extends PagedResponse {
    private final List<Object> data = (List) j.a;
}
