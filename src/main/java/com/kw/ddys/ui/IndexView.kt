/*
 * Lets a presenter show a warning with an optional title.
 */
package com.kw.ddys.ui

import com.garravio.base.ui.base.MVP

interface IndexView : MVP.View {
    fun showWarn(title: CharSequence?, info: CharSequence)
}
