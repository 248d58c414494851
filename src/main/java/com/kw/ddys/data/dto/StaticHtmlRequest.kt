/*
 * Asks for static HTML content, chosen by an integer type.
 */
package com.kw.ddys.data.dto

import com.kw.ddys.data.ApiCode

@ApiCode("StaticHtml")
class StaticHtmlRequest(
    val type: Int,
) : BaseRequest()
