/*
 * Lets a presenter push income totals to the screen.
 */
package com.kw.ddys.ui

import com.garravio.base.ui.base.MVP
import com.kw.ddys.data.dto.IncomeResponse

interface IncomeView : MVP.View {
    fun showIncome(info: IncomeResponse)
}
