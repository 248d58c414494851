/*
 * Shows a small dialog-style screen with an optional title, an optional message and two buttons,
 * all taken from intent extras. The negative button finishes with RESULT_CANCELED and the positive
 * button calls finishWithResult. The companion builds the launching intent, and newInstance simply
 * forwards to createIntent.
 */
package com.kw.ddys.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.percent.PercentFrameLayout
import android.text.TextUtils
import com.garravio.base.ui.base.BaseActivity
import com.garravio.util.finishWithResult
import com.garravio.util.hide
import com.garravio.util.show
import com.kw.ddys.ys.R
import kotlinx.android.synthetic.main.aj.*
import org.jetbrains.anko.onClick

class SimpleDialogActivity : BaseActivity() {

    override fun getLayoutRes() = R.layout.aj

    override fun onInitData() {

        val title = intent.getCharSequenceExtra("title")
        val info = intent.getCharSequenceExtra("info")
        val negativeBtn = intent.getCharSequenceExtra("negativeBtn")

        val positiveBtn = intent.getCharSequenceExtra("positiveBtn")

        // An empty or missing title hides the header, and the content keeps its layout aspect
        // ratio.
        if (TextUtils.isEmpty(title)) {
            tvTitle.hide()
        } else {
            tvTitle.text = title
            tvTitle.show()

            // 当有标题时，调整大小
            content.post {
                // Posting waits for the view to be attached so its layoutParams exist; the cast
                // throws ClassCastException unless content sits in a PercentFrameLayout.
                val params = content.layoutParams as PercentFrameLayout.LayoutParams
                params.percentLayoutInfo.aspectRatio = 1.28f
                content.requestLayout()
            }
        }

        if (TextUtils.isEmpty(info)) {
            tvInfo.hide()
        } else {
            tvInfo.text = info
            tvInfo.show()
        }

        // A missing label extra yields null, which the button shows as empty text.
        btnNegative.text = negativeBtn
        btnPositive.text = positiveBtn

        btnNegative.onClick {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        btnPositive.onClick { finishWithResult() }
    }

    companion object Launcher {
        /** The form some callers use for createIntent. */
        fun newInstance(ctx: Context, message: CharSequence?, leftBtn: CharSequence, rightBtn: CharSequence) = createIntent(ctx, message, leftBtn, rightBtn)

        fun createIntent(ctx: Context, info: CharSequence?, negativeBtn: CharSequence, positiveBtn: CharSequence): Intent {
            return Intent(ctx, SimpleDialogActivity::class.java)
                    .putExtra("title", null as? CharSequence)
                    .putExtra("info", info)
                    .putExtra("negativeBtn", negativeBtn)
                    .putExtra("positiveBtn", positiveBtn)
        }
    }

}
