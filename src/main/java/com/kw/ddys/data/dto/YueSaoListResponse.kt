/*
 * Paged list of recommended yuesao profiles, each with level, price, credit flag and comment
 * score.
 */
package com.kw.ddys.data.dto

import com.kw.ddys.api.model.PagedResponse as PageResponse
import java.io.Serializable

class YueSaoListResponse() : PageResponse() {
    /**
     * Starts as an empty list, so a new response holds no profiles rather than null.
     */
    val data: List<YueSao> = emptyList()
    class YueSao(
        val id: Long,
        val nickname: String,
        val level: Int,
        val headphoto: String,
        val desc: String,
        val price: Int,
        val service: Int,
        val is_credit: Int,
        val comment_score: Float,
        ) : Serializable
}
