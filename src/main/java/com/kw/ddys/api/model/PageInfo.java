/*
 * Mutable page cursor with a fixed size, starting at page 1, with size 15 by default.
 */
package com.kw.ddys.api.model;

public final class PageInfo {
    public int page;
    final int pageSize;

    public PageInfo() {
        this(15);
    }

    public PageInfo(int pageSize) {
        this.pageSize = pageSize;
        this.page = 1;
    }
}
