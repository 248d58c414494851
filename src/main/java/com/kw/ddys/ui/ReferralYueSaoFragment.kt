/*
 * Offers three ways to share a recommended item: a WeChat session share, an SMS, or a face-to-face
 * screen that gets the link. The share data comes from a ReferralYueSaoPresenter fragment that the
 * lazy presenter property finds or adds; complete(), the ShareView callback, stores the response.
 * Until a response is stored, taps on the three rows do nothing. One listener serves all three
 * rows and branches on the clicked view's id.
 */
package com.kw.ddys.ui

import android.graphics.BitmapFactory
import android.support.v4.app.Fragment
import android.view.View
import android.widget.LinearLayout
import com.garravio.base.ui.base.BaseFragment
import com.garravio.base.ui.pub.SingleFragmentActivity
import com.garravio.share.WxShare
import com.garravio.util.AppBridge
import com.kw.ddys.R
import com.kw.ddys.data.dto.RecommendShareResponse
import org.jetbrains.anko.sendSMS

class ReferralYueSaoFragment : BaseFragment(), ShareView {

    private var res: RecommendShareResponse? = null

    override fun getLayoutRes() = R.layout.fragment_referral_yuesao

    override fun onPostViewCreated() {
        val onClick = View.OnClickListener {
            if (res != null) {
                // The local copy lets the branches use a non-null value without asserting again.
                val res = res!!
                when (it.id) {
                    R.id.llWX -> WxShare.shareToSession(
                        activity,
                        BitmapFactory.decodeResource(AppBridge.AppResources(), R.drawable.wx_logo),
                        res.title, res.link, res.desc
                    )
                    R.id.llSMS -> requireContext().sendSMS(
                        "",
                        res.link + " 这个月嫂还不错，你看看，合适的话就可以直接下单。"
                    )
                    // The item argument this fragment received is forwarded along with the link.
                    R.id.llQR -> startActivity(
                        SingleFragmentActivity.newInstance(
                            requireContext(),
                            SingleFragmentActivity.Option(
                                "面对面推荐",
                                ShareYueSaoFragment::class.java,
                                "url" to res.link,
                                "item" to arguments!!.getSerializable("item")
                            )
                        )
                    )
                }
            }
        }
        requireView().findViewById<LinearLayout>(R.id.llWX).setOnClickListener(onClick)
        requireView().findViewById<LinearLayout>(R.id.llSMS).setOnClickListener(onClick)
        requireView().findViewById<LinearLayout>(R.id.llQR).setOnClickListener(onClick)

        // Reading the lazy property here makes the presenter fragment get found or added once the
        // click listeners are set.
        presenter
    }

    /**
     * Each call replaces any earlier response, so later clicks use the newest one.
     */
    override fun complete(res: RecommendShareResponse) {
        this.res = res
    }

    // Reuses the presenter fragment registered under its class name, or adds a new one
    private val presenter by lazy {
        // The canonical class name is both the tag and the class to instantiate, so a later lookup
        // by this tag finds the same fragment.
        val className = ReferralYueSaoPresenter::class.java.canonicalName
        var oldFragment = fm.findFragmentByTag(className)
        // A missing fragment (null) or a detached one counts as absent, and a new one gets this
        // fragment's own arguments, so it sees the same item.
        if (oldFragment?.isDetached ?: true) {
            val newFragment = Fragment.instantiate(context, className, null) as ReferralYueSaoPresenter
            newFragment.arguments = arguments
            // Container id 0 adds the fragment with no view container; commitAllowingStateLoss
            // lets the add go through even after state has been saved.
            fm.beginTransaction().add(0, newFragment, className).commitAllowingStateLoss()
            oldFragment = newFragment
        } else {
            oldFragment = oldFragment as ReferralYueSaoPresenter
        }
        oldFragment as ReferralYueSaoPresenter
    }
}
