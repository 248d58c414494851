/*
 * View contract that receives the recommend-share response through complete.
 */
package com.kw.ddys.ui

import com.garravio.base.ui.base.MVP
import com.kw.ddys.data.dto.RecommendShareResponse

interface ShareView: MVP.View{
    fun complete(res: RecommendShareResponse)
}
