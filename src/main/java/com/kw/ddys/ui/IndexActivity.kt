/*
 * Hosts IndexFragment and handles the toolbar actions. onInitData wires the navigation icon to
 * customer service, subscribes to ViewEvent on the RxBus so that a posted event logs the session
 * out and restarts at login, and creates the presenter fragment. The options menu and a popup menu
 * share one handler. One item opens the popup, which is built once and kept, one asks to confirm
 * logout and then posts the ViewEvent, and one opens an about page in a web fragment.
 */
package com.kw.ddys.ui

import android.content.Context
import android.content.Intent
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v7.widget.PopupMenu
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.garravio.base.event.RxBus
import com.garravio.base.event.ViewEvent
import com.garravio.base.event.subscribeWith
import com.garravio.base.ui.pub.SingleFragmentActivity
import com.garravio.base.ui.pub.WebFragment
import com.garravio.ui.startForResult
import com.kw.ddys.api.client.UserSession
import com.kw.ddys.ys.R
import timber.log.Timber
import java.lang.reflect.Field
import org.jetbrains.anko.startActivity

class IndexActivity : SingleFragmentActivity(), RefreshView {

    companion object Launcher {

        /**
         * The Option has no title and no arguments, so the hosted fragment is IndexFragment with
         * empty extras.
         */
        fun createIntent(ctx: Context): Intent = Intent(ctx, IndexActivity::class.java).putExtra("extra", SingleFragmentActivity.Option(null, IndexFragment::class.java, emptyArray()))

    }

    // reuses the presenter fragment registered under its class name, or adds a new one
    private val presenter: IndexPresenter by lazy {
        val tag: String = IndexPresenter::class.java.canonicalName
        val existing: Fragment? = fm.findFragmentByTag(tag)
        // A presenter that is missing or detached is replaced by a new one added without a
        // container.
        if (existing?.isDetached ?: true) {
            val created = Fragment.instantiate(baseContext, tag, null) as IndexPresenter
            fm.beginTransaction().add(0, created, tag).commitAllowingStateLoss()
            created
        } else {
            existing as IndexPresenter
        }
    }

    override fun getNavigationIconRes(): Int = R.drawable.eb

    override fun getLayoutRes(): Int = R.layout.ab

    override fun onInitData() {
        super.onInitData()
        // The !! throws if no toolbar exists by this point.
        toolbar!!.setNavigationOnClickListener {
            startActivity<CustomerServiceActivity>()
        }
        subscribeWith {
            observeType(ViewEvent::class.java) {
                UserSession.logout()
                // Closes every activity of this task affinity before login is started, so Back
                // cannot return to logged-in screens.
                ActivityCompat.finishAffinity(this@IndexActivity)
                startActivity<LoginActivity>()
            }
        }

        // Reading the lazy property creates or attaches the presenter.
        presenter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.d, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return handleMenuItem(item)
    }

    private var popupMenu: PopupMenu? = null

    private fun handleMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.hn -> {
                if (popupMenu == null) {
                    // The menu item's id is used as the anchor view for the popup.
                    val menuView: View = findViewById(item.itemId)
                    popupMenu = PopupMenu(this@IndexActivity, menuView).apply {
                        inflate(R.menu.e)
                        // Popup items go through this same handler, so the logout and about
                        // actions work from either menu.
                        setOnMenuItemClickListener { menuItem ->
                            handleMenuItem(menuItem)
                        }
                        // Reflection reaches the popup's helper to force icons to show. If any
                        // step fails, the error is only logged and the popup shows without icons.
                        try {
                            //noinspection JavaReflectionMemberAccess
                            val field: Field = javaClass.getDeclaredField("mPopup")
                            field.isAccessible = true
                            val popupHelper = field.get(this)
                            val clazz = Class.forName("android.support.v7.view.menu.MenuPopupHelper")
                            clazz.getMethod("setForceShowIcon", Boolean::class.java).invoke(popupHelper, true)
                        } catch (e: Exception) {
                            Timber.d(e, "ignoreException")
                        }
                    }
                }
                popupMenu!!.show()
            }
            R.id.ho -> {
                // The block posts the ViewEvent that the subscription in onInitData turns into
                // logout.
                this@IndexActivity.startForResult(SimpleDialogActivity.Launcher.createIntent(this@IndexActivity, "确定退出登录吗？", "否", "是")) {
                    RxBus.post(ViewEvent())
                }
            }
            R.id.hp -> {
                // The URL comes from string resource c7 formatted with the page path.
                startActivity(SingleFragmentActivity.createIntent(this@IndexActivity,
                        SingleFragmentActivity.Option("关于我们", WebFragment::class.java, arrayOf("url" to getString(R.string.c7, "html/aboutus.html")))))
            }
        }
        // Every item counts as handled, including unmatched ids, so super.onOptionsItemSelected is
        // never reached.
        return true
    }

}
