/*
 * Base activity that inflates the subclass layout and wires an optional toolbar with a back icon
 * and a TitleFragment. It then runs the onInitViews and onInitData hooks unless the activity is
 * already finishing. Each lifecycle step from create to destroy is broadcast on RxBus as a
 * TaggedEvent, and disposables is unsubscribed on destroy. show and hide share one ProgressDialog
 * guarded by a counter, so nested loading calls keep it up until the last hide. Saved instance
 * state is neither written nor passed to the superclass.
 */
package com.garravio.base.ui.base

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.annotation.CallSuper
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import com.garravio.base.R
import com.garravio.base.event.RxBus
import com.garravio.base.event.TaggedEvent
import com.garravio.base.ui.pub.TitleFragment
import com.garravio.ui.VisibilityListener
import com.garravio.util.Dialogs
import java.util.concurrent.atomic.AtomicInteger
import kotlin.properties.Delegates

abstract class BaseActivity : AppCompatActivity(), VisibilityListener {
    /**
     * This is the same object getSubscriptions returns; once onDestroy unsubscribes it, any
     * subscription added later is unsubscribed at once.
     */
    @JvmField
    val disposables = rx.subscriptions.CompositeSubscription()
    private val fmLazy by lazy(LazyThreadSafetyMode.NONE) {
        supportFragmentManager
    }


    fun getSubscriptions(): rx.subscriptions.CompositeSubscription = disposables
    val fm
        get() = fmLazy

    /**
     * Looked up once on first read, which onCreate makes after setContentView; it is null when the
     * layout has no R.id.tool_bar.
     */
    private val toolbarLazy by lazy {
        findViewById(R.id.tool_bar) as? Toolbar
    }
    val toolbar
        get() = toolbarLazy
    /**
     * Receives the loading dialog's cancel message and turns a cancel into a back press.
     */
    inner class CancelHandler : Handler() {
        override fun handleMessage(msg: Message) {
            onBackPressed()
        }
    }

    open fun onInitViews() {

    }

    open fun onInitData() {

    }

    @DrawableRes
    open fun getNavigationIconRes() = R.drawable.ic_back

    /**
     * Counts show calls not yet matched by hide; e.g. show, show, hide leaves 1 and the dialog
     * stays, and the next hide reaches 0 and dismisses it.
     */
    private val loadingCount = AtomicInteger(0)
    private var loadingDialog: AlertDialog? = null
    override fun show() {
        val loadingInfo = getString(R.string.loading_info)
        // The first call creates the dialog, which ProgressDialog.show displays at once; later
        // calls reuse it and re-show it only when no earlier show is still pending and the
        // activity is not finishing.
        if (loadingDialog == null) {
            val message = CancelHandler().obtainMessage(0)
            loadingDialog = ProgressDialog.show(this@BaseActivity, null, loadingInfo, true, false).apply {
                setCancelMessage(message)
                setOnKeyListener(Dialogs.BackKeyListener.INSTANCE)
            }
        } else {
            loadingDialog!!.setMessage(loadingInfo)
            val i = loadingCount.get()
            if (!isFinishing && i <= 0) {
                loadingDialog!!.show()
            }
        }
        loadingCount.incrementAndGet()
    }

    override fun hide() {
        val i = loadingCount.decrementAndGet()
        if (loadingDialog != null && i <= 0) {
            loadingDialog!!.dismiss()
        }
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int;

    inner class NavigationClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            onBackClick(v)
        }
    }

    /**
     * Evaluated once while the instance is constructed, before onCreate; a value of 0 or less
     * skips setContentView and leaves rootProperty unset.
     */
    private val layoutRes = getLayoutRes()

    /**
     * Looks a view up by id; subclasses may cache the lookups.
     */
    open fun findCachedView(id: Int): View? = findViewById(id)

    open fun onBackClick(v: View?) {
        finish()
    }

    /**
     * Reading it before onCreate sets it or setRoot is called throws IllegalStateException.
     */
    private var rootProperty: View by Delegates.notNull()
    private var titleFragment: Fragment? = null

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of savedInstanceState means no saved fragment state is restored.
        super.onCreate(null)
        if (layoutRes > 0) {
            setContentView(layoutRes)
            rootProperty = findViewById<View>(ID_ANDROID_CONTENT) as View
        }
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            getSupportActionBar()!!.setDisplayShowTitleEnabled(false)
            val iconRes = getNavigationIconRes()
            if (iconRes != 0) {
                toolbar!!.setNavigationOnClickListener(NavigationClickListener())
                toolbar!!.setNavigationIcon(iconRes)
            }
            // Every onCreate puts a fresh TitleFragment in R.id.custom_view, where setTitle later
            // finds it.
            titleFragment = TitleFragment()
            fm.beginTransaction().replace(R.id.custom_view, titleFragment).commitAllowingStateLoss()
        }
        // A subclass may call finish during setup, and each hook is skipped once that has
        // happened.
        if (!isFinishing) {
            onInitViews()
        }
        if (!isFinishing) {
            onInitData()
        }
        RxBus.post(TaggedEvent(this, TaggedEvent.Lifecycle.onCreate))
    }

    @CallSuper
    override fun onDestroy() {
        // Observers get onDestroy before the subscriptions are cut and the dialog is dismissed.
        RxBus.post(TaggedEvent(this, TaggedEvent.Lifecycle.onDestroy))
        disposables.unsubscribe()
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Reports the pause and the resume to the analytics agent.
        com.umeng.analytics.MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        com.umeng.analytics.MobclickAgent.onResume(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        //不保存fragment状态，
    }

    override fun onStart() {
        super.onStart()
        RxBus.post(TaggedEvent(this, TaggedEvent.Lifecycle.onStart))
    }

    override fun onStop() {
        RxBus.post(TaggedEvent(this, TaggedEvent.Lifecycle.onStop))
        super.onStop()
    }

    companion object {
        const val ID_ANDROID_CONTENT = android.R.id.content
    }

    fun setRoot(view: View) {
        rootProperty = view
    }

    override fun setTitle(titleId: Int) {
        // Routing through the CharSequence overload keeps the TitleFragment text in step for
        // resource ids too.
        setTitle(getString(titleId))
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // Updates the title only when a TitleFragment sits in R.id.custom_view. view!! throws
        // if that fragment's view is not created yet.
        val fragment = fm.findFragmentById(R.id.custom_view) as? TitleFragment ?: return
        fragment.view!!.findViewById<TextView>(R.id.tvTitle).text = title
    }
}
