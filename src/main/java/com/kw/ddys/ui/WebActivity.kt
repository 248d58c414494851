/*
 * Hosts a web page fragment under a toolbar, with a headless presenter fragment that the menu can
 * ask to reload. onInitData creates the presenter and routes the toolbar icon through back
 * handling, so it first steps through page history. Any ViewEvent received through subscribeWith
 * ends the session and restarts at login.
 */
package com.kw.ddys.ui

import android.content.Intent
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.view.Menu
import android.view.MenuItem
import com.garravio.base.event.ViewEvent
import com.garravio.base.event.subscribeWith
import com.garravio.base.ui.pub.SingleFragmentActivity
import com.garravio.base.ui.pub.WebFragment
import com.kw.ddys.api.client.UserSession
import com.kw.ddys.ui.yuesao.WebPresenter
import com.kw.ddys.ys.R

class WebActivity : SingleFragmentActivity(), BaseView {


    companion object

    /**
     * A still-attached instance found under the presenter's canonical-name tag is reused, so the
     * activity never adds a second presenter. Otherwise a new presenter is added with no
     * container, and commitAllowingStateLoss lets that add run even after state was saved.
     */
    private val presenter: WebPresenter by lazy {
        WebPresenter::class.java
            .canonicalName
            .let {
                val fragment = fm.findFragmentByTag(it)
                if (fragment != null && !fragment.isDetached)
                    return@let fragment as WebPresenter

                val newFragment = Fragment.instantiate(baseContext, it, null)
                        as WebPresenter
                fm
                    .beginTransaction()
                    .add(newFragment, it)
                    .commitAllowingStateLoss()

                newFragment
            }
    }

    override fun getLayoutRes(): Int = R.layout.ab

    override fun onInitData() {
        super.onInitData()

        subscribeWith {

            observeType(ViewEvent::class.java) {
                // Logout comes first, then finishAffinity closes this task's activities before
                // login starts.
                UserSession.logout()
                ActivityCompat.finishAffinity(this@WebActivity)
                startActivity(Intent(this@WebActivity, LoginActivity::class.java))
            }

        }
        // This throws if the layout gives no toolbar.
        toolbar!!.run {
            setNavigationOnClickListener {
                onBackPressed()
            }
        }

        // This only reads the presenter, which forces its lazy creation before any menu item needs
        // it.
        presenter
    }

    /**
     * Back walks the web history first and closes the activity only when none is left. The view in
     * R.id.content must be a WebFragment or this throws.
     */
    override fun onBackPressed() {
        fm.findFragmentById(R.id.content)
            .let { it as? WebFragment }!!
            .let {
                if (it.canGoBack()) {
                    it.goBack()
                } else {
                    super.onBackPressed()
                }
            }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.f, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Every id except hq is ignored, yet returning true reports any item as handled.
        when (item.itemId) {


            R.id.hq -> {
                presenter.reload()
            }
            else -> {

            }
        }

        return true
    }

}
