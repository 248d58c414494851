/*
 * Builds a home screen that shows the signed-in user's profile from UserSession, a dismissible
 * broadcast banner, a grid of square tiles that each open a titled page, and a rotating
 * announcement line. A headless presenter fragment is found by tag or attached on first access,
 * and onViewReady forces that access. AnnounceTicker cycles announcement titles through a Handler.
 * The fragment starts the ticker in onResume and stops it in onPause, so it runs only after
 * announceTicker has been assigned.
 */
package com.kw.ddys.ui

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import com.garravio.base.ext.setImageUrl
import com.garravio.base.ui.base.BaseFragment
import com.garravio.base.ui.pub.SingleFragmentActivity
import com.garravio.base.ui.pub.WebFragment
import com.garravio.util.Prefs
import com.garravio.util.hide
import com.garravio.util.show
import com.kw.ddys.api.client.UserSession
import com.kw.ddys.api.model.AnnounceListResponse
import com.kw.ddys.ui.announce.AnnounceDetailFragment
import com.kw.ddys.ui.announce.AnnounceFragment
import com.kw.ddys.ui.order.OrderFragment
import com.kw.ddys.ui.yuesao.YueSaoImageFragment
import com.kw.ddys.ys.R
import kotlinx.android.synthetic.main.bc.*
import org.jetbrains.anko.support.v4.ctx
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate

class IndexFragment : BaseFragment(), PageView {
    private val presenterLazy = lazy {
        val tag = IndexFragmentPresenter::class.java.canonicalName
        // The presenter's class name is the tag, so a fragment already added to fm is reused
        // instead of duplicated; the check below is true when none is found (null) or the found
        // one is detached.
        val existing: Fragment? = fm.findFragmentByTag(tag)

        // reuse the retained presenter fragment, or attach a new one
        if (existing?.isDetached != false) {
            val created = Fragment.instantiate(context, tag, null) as IndexFragmentPresenter
            created.arguments = arguments
            // Container id 0 adds the presenter without a view, and it gets this fragment's
            // arguments; commitAllowingStateLoss lets the add go through even after state is
            // saved.
            fm.beginTransaction().add(0, created, tag).commitAllowingStateLoss()
            created
        } else {
            existing as IndexFragmentPresenter
        }
    }
    /**
     * Delegating to the named lazy runs the lookup once per IndexFragment, on the first read.
     */
    private val presenter by presenterLazy

    override fun getLayoutRes() = R.layout.bc

    override fun onViewReady(view: View) {
        // makes sure the presenter fragment is attached
        presenter

        tsInfo.setInAnimation(context, R.anim.u)
        tsInfo.setOutAnimation(context, R.anim.v)

        // TextSwitcher uses the factory to build the views it alternates between; single line with
        // end ellipsis keeps long titles from wrapping.
        tsInfo.setFactory {
            TextView(context).apply {
                textSize = 18f
                setSingleLine(true)
                ellipsize = TextUtils.TruncateAt.END
            }
        }

        // user profile header
        avatar.setImageUrl(UserSession.getImage())
        tvName.text = UserSession.getNickName()
        tvScore.text = UserSession.getScore().toString() + "分"
        rbScore.rating = UserSession.getScore()
        val level = UserSession.getLevel()
        // One level value selects the drawable level of both images.
        ivLevel.setImageLevel(level)
        ivLevelName.setImageLevel(level)
        ivAuth.setImageResource(if (UserSession.isAuth()) R.drawable.e5 else R.drawable.fi)

        // the broadcast stays hidden for the rest of the day it was closed
        if (LocalDate(Prefs.getLong("hideBroadcast")) != LocalDate()) {
            llBroadcast.show()
        }
        ibtnClose.setOnClickListener {
            Prefs.putLong("hideBroadcast", DateTimeUtils.currentTimeMillis())
            llBroadcast.hide()
        }

        llYueSaoDetail.setOnClickListener {
            val url = getString(R.string.bk, "html/ysdetails.html?yuesao_id=${UserSession.getUserId()}")

            startActivity(Intent(ctx, WebActivity::class.java).putExtra("extra",
                    SingleFragmentActivity.Option("月嫂详情", WebFragment::class.java,
                            arrayOf("url" to url))))
        }

        // One listener is shared by every grid child and dispatches on view id; any other id does
        // nothing.
        val clickListener = View.OnClickListener {
            when (it.id) {
                R.id.ez -> startActivity(SingleFragmentActivity.newIntent(context,
                        SingleFragmentActivity.Option("我的订单", OrderFragment::class.java, arrayOf())))
                R.id.f_ -> startActivity(SingleFragmentActivity.newIntent(context,
                        SingleFragmentActivity.Option("月嫂排期", YueSaoScheduleFragment::class.java, arrayOf())))
                R.id.f9 -> startActivity(SingleFragmentActivity.newIntent(context,
                        SingleFragmentActivity.Option("我的收入", IncomeIndexFragment::class.java, arrayOf())))
                R.id.fa -> startActivity(SingleFragmentActivity.newIntent(context,
                        SingleFragmentActivity.Option("请假及私单报备", VacationFragment::class.java, arrayOf())))
                R.id.fb -> startActivity(SingleFragmentActivity.newIntent(context,
                        SingleFragmentActivity.Option("公告栏", AnnounceFragment::class.java, arrayOf())))
                R.id.fc -> startActivity(SingleFragmentActivity.newIntent(context,
                        SingleFragmentActivity.Option("工作风采", YueSaoImageFragment::class.java, arrayOf())))
            }
        }

        // make the grid cells square and hook up their clicks once measured
        gl.post {
            // Runs inside post, after layout, so measuredWidth is known; each cell's height is set
            // to its width, e.g. 240 px wide gives 240 px tall. With no children the range 0..-1
            // is empty.
            val count = gl.childCount
            (0..(count - 1)).forEach {
                gl.getChildAt(it).run {
                    layoutParams.height = measuredWidth
                    requestLayout()
                    setOnClickListener(clickListener)
                }
            }
        }
    }

    /**
     * Null until assigned elsewhere; onPause and onResume skip it while null.
     */
    var announceTicker: AnnounceTicker? = null

    override fun onPause() {
        announceTicker?.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        announceTicker?.start()
    }

    class AnnounceTicker(
            private val textSwitcher: TextSwitcher,
            private val lists: List<AnnounceListResponse.AnnounceItem>
    ) {
        private var index = 0

        // shows the next announcement every five seconds
        private val handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                // Clearing the queue before scheduling the next tick in 5000 ms keeps exactly one
                // pending message, so repeated start calls don't speed it up.
                removeCallbacksAndMessages(null)
                sendEmptyMessageDelayed(0, 5000)

                if (hasItems()) {
                    val item = lists[index]
                    textSwitcher.setText(item.title)
                    // The listener is replaced on every tick, so a tap opens the content of the
                    // title currently shown.
                    textSwitcher.setOnClickListener {
                        val context = it.context
                        context.startActivity(SingleFragmentActivity.newIntent(context,
                                SingleFragmentActivity.Option("公告详情", AnnounceDetailFragment::class.java,
                                        arrayOf("htm1_content" to item.content))))
                    }
                    // Wraps the index: with three items it goes 0, 1, 2, 0.
                    if (index == lists.size - 1) {
                        index = 0
                    } else {
                        index++
                    }
                }
            }
        }

        fun start() {
            if (hasItems()) {
                // Shows the current item at once; later ticks come from handleMessage rescheduling
                // itself.
                handler.sendEmptyMessage(0)
            }
        }

        fun stop() {
            // Removing all messages stops the rescheduling chain; index is kept, so resuming
            // continues with the next item.
            handler.removeCallbacksAndMessages(null)
        }

        private fun hasItems(): Boolean {
            return lists.isNotEmpty()
        }
    }
}
