/*
 * Paged vacation list in which each Item holds a time span, notes and an integer status.
 */
package com.kw.ddys.data.dto

import com.kw.ddys.api.model.PagedResponse as PageResponse
import java.io.Serializable
import java.util.Date

class VacationListResponse() : PageResponse() {
    /**
     * Starts as an empty list, so a new response holds no items rather than null.
     */
    val data: List<Item> = emptyList()
    class Item(
        val id: Long,
        val start_time: Date,
        val end_time: Date,
        val notes: String,
        val status: Int,
        ) : Serializable
}
