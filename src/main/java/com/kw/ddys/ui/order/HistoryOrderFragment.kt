/*
 * Shows the history order list and sends row actions to a HistoryOrderPresenter that lives as a
 * separate, view-less fragment in the fragment manager. onViewReady creates the SoundPlayer that
 * the presenter plays after a successful upload and installs the empty-list placeholder. onDestroy
 * releases that player. Row actions from the shared order view holder either ask for confirmation
 * in a dialog before calling the presenter or open the QR payment page directly.
 */
package com.kw.ddys.ui.order

import android.support.v4.app.Fragment
import android.view.View
import com.garravio.base.ui.base.SingleTypePageListFragment
import com.garravio.base.ui.base.adapter.AdapterDelegate
import com.garravio.base.ui.pub.SingleFragmentActivity
import com.garravio.ui.startForResult
import com.garravio.util.SoundPlayer
import com.kw.ddys.api.model.OrderListResponse
import com.kw.ddys.ui.QRPayFragment
import com.kw.ddys.ui.SimpleDialogActivity
import com.kw.ddys.ui.pub.EmptyListFragment
import com.kw.ddys.ys.R
import org.jetbrains.anko.support.v4.withArguments

class HistoryOrderFragment : SingleTypePageListFragment<OrderListResponse.OrderItem>(), OrderStatusView {
    var soundPlayer: SoundPlayer? = null

    // Reuses the attached presenter fragment, or adds a new one under its class name
    override fun createPresenter() = presenter

    /**
     * Built on first access. If no fragment is found under the tag, or the one found is detached,
     * a new one is created from the class name. It gets this fragment's arguments and is added
     * with container id 0, so it has no view. Otherwise the found fragment is reused.
     */
    val presenter: HistoryOrderPresenter by lazy {
        val tag = HistoryOrderPresenter::class.java.canonicalName
        val fragment = fm.findFragmentByTag(tag)
        if (fragment?.isDetached ?: true) {
            val presenter = Fragment.instantiate(context, tag, null) as HistoryOrderPresenter
            presenter.arguments = arguments
            fm.beginTransaction().add(0, presenter, tag).commitAllowingStateLoss()
            presenter
        } else fragment as HistoryOrderPresenter
    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)
        // Must exist before any upload succeeds, since the presenter's success callback
        // dereferences it with !!.
        soundPlayer = SoundPlayer(context)
        fm.beginTransaction().replace(android.R.id.empty, EmptyListFragment().withArguments(
                "image" to 0,
                "info" to "暂无历史订单"
        )).commitAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Assumes onViewReady ran; otherwise soundPlayer is still null and the !! throws.
        soundPlayer!!.release()
    }

    override fun createAdapterDelegate(): AdapterDelegate<OrderListResponse.OrderItem>? {
        // Labels not matched by the when are ignored. The first two labels confirm through
        // showConfirmDialog, then pass the item id as a string to the presenter. The third opens
        // QRPayFragment inside a SingleFragmentActivity without asking.
        return CurrentOrderFragment.OrderViewHolder { action, item ->
            when (action) {
                "上单" -> showConfirmDialog(this, getString(R.string.up_service_tip)) { presenter.uploadOrder(item.id.toString()) }
                "取消订单" -> showConfirmDialog(this, "确定要取消订单吗") { presenter.cancelOrder(item.id.toString()) }
                "生成收款二维码" -> {
                    startActivity(SingleFragmentActivity.createIntent(context,
                            SingleFragmentActivity.FragmentPage("收款二维码", QRPayFragment::class.java,
                                    arrayOf<Pair<String, Any>>("orderId" to item.id.toString()))))
                }
            }
        }
    }

    companion object {
        /**
         * The dialog gets msg and two button labels. onConfirm runs from the startForResult
         * callback, so which results reach it is decided by startForResult.
         */
        fun showConfirmDialog(fragment: HistoryOrderFragment, msg: CharSequence, onConfirm: () -> Unit) {
            fragment.startForResult(SimpleDialogActivity.Launcher.createIntent(
                    fragment.activity, msg, "取消", "确定")) { onConfirm() }
        }
    }
}
