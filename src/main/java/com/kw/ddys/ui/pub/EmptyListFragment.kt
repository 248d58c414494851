package com.kw.ddys.ui.pub

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.garravio.base.ui.base.BaseFragment

/**
 * What an empty list shows: the text of argument "info" under the image of argument "image" (0 = none).
 */
class EmptyListFragment : BaseFragment() {
    override fun createDefaultView(): View = TextView(context).apply {
        gravity = Gravity.CENTER
        text = arguments?.getString("info")
        setCompoundDrawablesWithIntrinsicBounds(0, arguments?.getInt("image") ?: 0, 0, 0)
    }
}
