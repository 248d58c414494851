/*
 * Offers share options for a recommend-share link. A headless presenter fragment loads the share
 * data and an HTML info block, which arrive through complete and showInfo. The stored response
 * then drives four grid tiles: share to the WeChat timeline, share to a WeChat session, send an
 * SMS, or open a QR screen. Reading the lazy presenter in onViewReady is what finds or creates it,
 * and that starts the loading.
 */
package com.kw.ddys.ui

import android.graphics.BitmapFactory
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayout
import android.text.Html
import android.view.View
import android.widget.TextView
import com.garravio.base.ui.base.BaseFragment
import com.garravio.base.ui.pub.SingleFragmentActivity
import com.garravio.share.WxShare
import com.garravio.util.AppBridge
import com.kw.ddys.R
import com.kw.ddys.data.dto.RecommendShareResponse
import com.kw.ddys.data.dto.StaticHtmlResponse
import org.jetbrains.anko.sendSMS

class ShareIndexFragment: BaseFragment(), ShareIndexView{
    override fun showInfo(res: StaticHtmlResponse) {
        (getView().findViewById(R.id.tvInfo) as TextView).text = Html.fromHtml(res.html)
    }

    override fun complete(res: RecommendShareResponse) {
        this.res = res
    }

    override fun getLayoutRes(): Int = R.layout.fragment_share_index

    /**
     * Null until complete runs, so taps before then do nothing, because the click handler only
     * runs inside res?.apply.
     */
    private var res: RecommendShareResponse? = null

    // Reuses the attached presenter fragment by tag, or adds a new one sharing this fragment's arguments
    private val presenter: ShareIndexPresenter by lazy {
        val className = ShareIndexPresenter::class.java.canonicalName
        var oldFragment = fm.findFragmentByTag(className)
        // A missing fragment (null) and a detached one are both treated as absent, and a new
        // presenter is added.
        if (oldFragment?.isDetached ?: true) {
            val newFragment = Fragment.instantiate(context, className, null) as ShareIndexPresenter
            newFragment.arguments = arguments
            // Container id 0 adds the fragment with no view. commitAllowingStateLoss lets the add
            // go through even after state has been saved.
            fm.beginTransaction().add(0, newFragment, className).commitAllowingStateLoss()
            oldFragment = newFragment
        }
        oldFragment as ShareIndexPresenter
    }

    override fun onViewReady(view: View) {
        val onClick = View.OnClickListener {
            // Inside apply, title, link and desc come from the stored response.
            res?.apply { when(it.id){
                R.id.llCircle -> WxShare.shareToTimeline(
                        activity,
                        BitmapFactory.decodeResource(AppBridge.AppResources(), R.drawable.wx_logo),
                        title, link, desc)
                com.kw.ddys.ys.R.id.llWX -> WxShare.shareToSession(
                        activity,
                        BitmapFactory.decodeResource(AppBridge.AppResources(), R.drawable.wx_logo),
                        title, link, desc)
                com.kw.ddys.ys.R.id.llSMS -> context.sendSMS("", link+" 这个是我在家家月嫂平台上的网页，在这个网页上就可以对我下单了。")
                com.kw.ddys.ys.R.id.llQR -> startActivity(SingleFragmentActivity.newInstance(
                        context,
                        SingleFragmentActivity.Option("面对面推荐", ShareYueSaoFragment::class.java,
                                "url" to link)))
            } }
        }
        (getView().findViewById(R.id.gl) as GridLayout).post {
            (getView().findViewById(R.id.gl) as GridLayout).apply {
                (0.. childCount - 1).map { getChildAt(it).apply {
                    // This runs inside post, after layout, so measuredWidth is known. Setting the
                    // height to the width makes each tile square.
                    layoutParams.height = measuredWidth
                    requestLayout()

                    setOnClickListener(onClick)
                } }
            }
        }

        presenter
    }
}
