/*
 * Share content returned as title, desc, icon and link strings.
 */
package com.kw.ddys.data.dto

class RecommendShareResponse(
    val title: String,
    val desc: String,
    val icon: String,
    val link: String
) : BaseResponse()
