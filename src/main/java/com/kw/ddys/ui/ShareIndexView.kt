/*
 * Extends ShareView so the same view can also receive static HTML through showInfo.
 */
package com.kw.ddys.ui

import com.kw.ddys.data.dto.StaticHtmlResponse

interface ShareIndexView: ShareView{
    fun showInfo(res: StaticHtmlResponse)
}
