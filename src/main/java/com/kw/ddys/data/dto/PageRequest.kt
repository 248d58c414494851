/*
 * Copies page and size when constructed, so later PageInfo changes are ignored.
 */
package com.kw.ddys.data.dto

open class PageRequest(page: PageInfo) : BaseRequest() {
    val size: Int = page.size
    val page: Int = page.page
}
