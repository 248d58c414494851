/*
 * Shows the host activity's title in the action bar layout. Once tvTitle is laid out, it resets
 * the left margin so the text sits centred on the screen.
 */
package com.garravio.base.ui.pub

import android.view.View
import android.widget.FrameLayout
import com.garravio.base.R
import com.garravio.base.ui.base.BaseFragment
import com.garravio.util.screenWidth
import kotlinx.android.synthetic.main.actionbar_title_layout.*

class TitleFragment : BaseFragment() {
	override fun getLayoutRes() = R.layout.actionbar_title_layout
	override fun onViewReady(view: View) {
		tvTitle.post {
			// shift the title so that it is centred on the screen
			val t = tvTitle
			t.text = activity.title
			t.measure(0, 0)
			val txt = tvTitle as View
			val location = intArrayOf(0, 0)
			txt.getLocationOnScreen(location)
			val sw = context.screenWidth()
			val w = t.measuredWidth
			(t.layoutParams as FrameLayout.LayoutParams).apply {
				val diff = (location[0] - leftMargin * 1) //绘图位置和测量的diff
				// For example, a screen width of 1080, diff of 100 and width of 200 give a margin
				// of 540 - 100 - 100 = 340. That puts the text at 440 to 640 on screen.
				val leftMargin = sw / 2 - diff - w / 2
				setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
			}
		}
	}

}
