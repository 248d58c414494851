/*
 * Carries a non-null html string on top of the BaseResponse fields.
 */
package com.kw.ddys.data.dto

class StaticHtmlResponse(
    val html: String,
) : BaseResponse()
