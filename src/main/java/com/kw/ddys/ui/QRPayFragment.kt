package com.kw.ddys.ui

import android.graphics.drawable.BitmapDrawable
import android.support.v4.app.Fragment
import android.view.View
import com.google.zxing.encode.QrEncode
import com.garravio.base.ui.base.BaseFragment
import com.garravio.util.AppBridge
import com.garravio.util.finishWithResult
import com.garravio.util.hide
import com.garravio.util.show
import com.kw.ddys.api.model.OrderPayCodeResponse
import com.kw.ddys.ui.income.QRPayPresenter
import com.kw.ddys.ui.income.QRPayView
import com.kw.ddys.ys.R
import kotlinx.android.synthetic.main.bl.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.onClick
import org.jetbrains.anko.uiThread

class QRPayFragment() : BaseFragment(), QRPayView {
    override fun onViewReady(view: View) {
        // touching the delegate attaches the presenter fragment
        presenter
        // The root stays hidden until showPayCode delivers a code.
        getRoot().hide()
    }

    override fun getLayoutRes(): Int {
        return R.layout.bl
    }

    // Reuses the presenter fragment if it is attached, otherwise creates it with this fragment's arguments
    private val presenter: QRPayPresenter by lazy {
        val tag = QRPayPresenter::class.java.canonicalName
        val existing = fm.findFragmentByTag(tag)
        if (existing?.isDetached ?: true) {
            val created = Fragment.instantiate(context, tag, null) as QRPayPresenter
            // The presenter receives the same arguments Bundle as this fragment.
            created.arguments = arguments
            fm.beginTransaction().add(0, created, tag).commitAllowingStateLoss()
            created
        } else {
            existing as QRPayPresenter
        }
    }

    override fun showPayCode(item: OrderPayCodeResponse) {
        getRoot().show()
        // Posting to the image view defers the work until after layout, so measuredWidth can size
        // the QR code.
        image.post(QrCodeLoader(this, item))
    }

    // Encodes the QR code off the main thread once the image view has been measured
    private class QrCodeLoader(private val fragment: QRPayFragment, private val item: OrderPayCodeResponse) : Runnable {
        override fun run() {
            fragment.doAsync {
                // The encoded bitmap is square and matches the measured width of the image view.
                val bitmap = QrEncode.encode(item.qrcode_url, fragment.image.measuredWidth)

                uiThread {
                    fragment.image.setImageResource(R.drawable.c)
                    // The drawable resource is drawn as the image in front of the QR bitmap, which
                    // is set as the background.
                    fragment.image.background = BitmapDrawable(AppBridge.getResources(), bitmap)
                    fragment.image.isDrawingCacheEnabled = true

                    // The action button gets its click handler only after the code is shown.
                    fragment.btnAction.onClick {
                        fragment.finishWithResult()
                    }
                }
            }
        }
    }

}
