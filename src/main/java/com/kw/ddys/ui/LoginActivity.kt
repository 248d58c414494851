/*
 * Drives an SMS code login screen: the activity gathers phone and code, passes them to a
 * LoginPresenter fragment it attaches lazily, and reacts to the presenter through the ProgressView
 * callbacks. The resend button is disabled and counts down through a Handler that reposts itself
 * each second. On success the activity launches the index screen only when it is the task root,
 * then finishes with a result. onDestroy stops the countdown and posts one of two bus events
 * depending on whether a session exists.
 */
package com.kw.ddys.ui

import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.garravio.base.event.ActivityEvent
import com.garravio.base.event.FragmentEvent
import com.garravio.base.event.RxBus
import com.garravio.base.ui.base.BaseActivity
import com.garravio.util.CommonUtils
import com.garravio.util.areAllNotEmpty
import com.garravio.util.finishWithResult
import com.garravio.util.getTextString
import com.kw.ddys.api.client.UserSession
import com.kw.ddys.ys.R
import kotlinx.android.synthetic.main.a_.*
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity

class LoginActivity() : BaseActivity(), ProgressView {
    private val countdownHandler = CountdownHandler()

    // Counts the resend button down once per second, then re-enables it
    private inner class CountdownHandler() : Handler() {
        override fun handleMessage(msg: Message) {
            // Clearing pending messages first means a fresh start message replaces any running
            // tick chain instead of running beside it.
            removeCallbacksAndMessages(null)
            if (msg.what <= 0) {
                btnAction.text = "获取验证码"
                btnAction.isEnabled = true
            } else {
                btnAction.text = "${msg.what}S"
                // msg.what holds the remaining seconds: starting at 60 shows 60S, 59S and so on
                // down to 1S, then the 0 message restores the label about a minute later.
                sendEmptyMessageDelayed(msg.what - 1, 1000)
            }
        }
    }

    override fun showLastPhone(phone: String) {
        etPhone.setText(phone)
        etCode.requestFocus()
    }

    override fun onInitData() {
        // touching the delegate attaches the presenter fragment
        presenter
        btnSub.onClick {
            submit()
        }
        btnAction.onClick {
            // Only the phone is checked here; with an empty phone nothing happens and the button
            // stays enabled.
            if (arrayOf<TextView>(etPhone).areAllNotEmpty()) {
                etCode.requestFocus()
                presenter.sendCode(etPhone.getTextString())
                countdownHandler.sendEmptyMessage(60)
                btnAction.isEnabled = false
            }
        }
        // Returning true consumes every editor action, whatever its action id.
        etCode.setOnEditorActionListener { _, _, _ ->
            submit()
            true
        }
        ll.addOnLayoutChangeListener({ v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
            val anim = TranslateAnimation(0f, 0f, (oldTop - top).toFloat(), 0f)
            anim.setInterpolator(this, if (CommonUtils.isSdkAtLeast(21))
                android.R.interpolator.fast_out_slow_in
            else
                android.R.interpolator.decelerate_quint)
            anim.duration = 200
            v.animation = anim
        })
    }

    override fun getLayoutRes(): Int {
        return R.layout.a_
    }

    // Reuses the presenter fragment if it is attached, otherwise creates and adds it
    private val presenter: LoginPresenter by lazy {
        val tag = LoginPresenter::class.java.canonicalName
        val existing = fm.findFragmentByTag(tag)
        // A missing fragment and a detached one both lead to a new instance under the class-name
        // tag.
        if (existing?.isDetached ?: true) {
            val created = Fragment.instantiate(baseContext, tag, null) as LoginPresenter
            // Container id 0 adds the presenter without placing it in any view.
            fm.beginTransaction().add(0, created, tag).commitAllowingStateLoss()
            created
        } else {
            existing as LoginPresenter
        }
    }

    fun submit() {
        // Login is requested only when both fields are non-empty; otherwise the submit is ignored.
        if (arrayOf<TextView>(etPhone, etCode).areAllNotEmpty()) {
            presenter.login(etPhone.getTextString(), etCode.getTextString())
        }
    }

    override fun openRegistration() {
        startActivity<RegActivity>()

    }

    override fun completeLogin() {
        // The index screen is started only when no other activity lies beneath this one in the
        // task.
        if (isTaskRoot)
            startActivity(IndexActivity.Launcher.createIntent(this))
        finishWithResult()

    }

    override fun onDestroy() {
        countdownHandler.removeCallbacksAndMessages(null)
        // The event type is chosen from the session state at destroy time.
        RxBus.post(if (UserSession.isLoggedIn()) FragmentEvent() else ActivityEvent())
        super.onDestroy()
    }

}
