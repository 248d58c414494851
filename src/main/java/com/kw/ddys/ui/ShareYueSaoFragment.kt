/*
 * Shows a share card for the YueSao item passed as the "item" argument, or for the signed-in user
 * from UserModel when that argument is missing or of another type. It also renders a QR code for
 * the "url" argument. The code is encoded off the main thread only after the image view has been
 * laid out. Until that step finishes, the action button has no save handler.
 */
package com.kw.ddys.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.zxing.encode.QrEncode
import com.garravio.base.ui.base.BaseFragment
import com.garravio.base.utils.setImage
import com.garravio.util.AppBridge
import com.garravio.util.ToastUtil
import com.kw.ddys.R
import com.kw.ddys.data.dto.YueSaoListResponse
import com.kw.ddys.data.model.UserModel
import java.io.File
import java.io.FileOutputStream
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.onClick
import org.jetbrains.anko.uiThread

class ShareYueSaoFragment : BaseFragment() {
    override fun getLayoutRes() = R.layout.fragment_share_yuesao

    override fun onViewReady(view: View) {
        (arguments.getSerializable("item") as? YueSaoListResponse.YueSao)?.let {
            requireView().findViewById<SimpleDraweeView>(R.id.avatar).setImage(Uri.parse(it.headphoto))
            requireView().findViewById<TextView>(R.id.tvName).text = it.nickname
            requireView().findViewById<TextView>(R.id.tvScore).text = "${it.comment_score}分"
            requireView().findViewById<RatingBar>(R.id.rbScore).setRating(it.comment_score)
            requireView().findViewById<ImageView>(R.id.ivLevel).setImageLevel(it.level)
            requireView().findViewById<ImageView>(R.id.ivLevelName).setImageLevel(it.level)
            // Any non-zero is_credit counts as authenticated, and only 0 shows the unauthenticated
            // badge.
            requireView().findViewById<ImageView>(R.id.ivAuth).setImageResource(if (it.is_credit != 0) R.drawable.ic_auth else R.drawable.ic_un_auth)
        } ?: run {
            requireView().findViewById<SimpleDraweeView>(R.id.avatar).setImage(UserModel.avatar())
            requireView().findViewById<TextView>(R.id.tvName).text = UserModel.nickName()
            requireView().findViewById<TextView>(R.id.tvScore).text = "${UserModel.score()}分"
            requireView().findViewById<RatingBar>(R.id.rbScore).setRating(UserModel.score())
            val level = UserModel.level()
            requireView().findViewById<ImageView>(R.id.ivLevel).setImageLevel(level)
            requireView().findViewById<ImageView>(R.id.ivLevelName).setImageLevel(level)
            requireView().findViewById<ImageView>(R.id.ivAuth).setImageResource(if (UserModel.isAuth()) R.drawable.ic_auth else R.drawable.ic_un_auth)
        }
        // Build the QR code once the image view has been measured
        requireView().findViewById<ImageView>(R.id.image).post(Runnable {
            doAsync {
                // Reading measuredWidth inside the posted runnable lets layout run first; read any
                // earlier, it can still be 0.
                val bitmap = QrEncode.encode(arguments.getString("url"), requireView().findViewById<ImageView>(R.id.image).measuredWidth)
                uiThread {
                    // The logo becomes the foreground drawable and the QR bitmap the background,
                    // so the logo is drawn on top of the code.
                    requireView().findViewById<ImageView>(R.id.image).setImageResource(R.drawable.wx_logo)
                    requireView().findViewById<ImageView>(R.id.image).background = BitmapDrawable(AppBridge.AppResources(), bitmap)
                    // Enabling the cache lets the click handler below read one bitmap that holds
                    // both the logo and the QR layers.
                    requireView().findViewById<ImageView>(R.id.image).isDrawingCacheEnabled = true
                    requireView().findViewById<Button>(R.id.btnAction).onClick {
                        // The cache is built and read here, on the main thread.
                        val drawing = requireView().findViewById<ImageView>(R.id.image).drawingCache
                        // Compression and the file write run off the main thread, and the toast is
                        // posted back to it only after the stream has closed.
                        doAsync {
                            val format = Bitmap.CompressFormat.JPEG
                            val picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                            // The file name is fixed, so every save overwrites the previous file
                            // in DCIM.
                            val file = File(picDir, "推荐二维码." + format.name)
                            FileOutputStream(file).use {
                                drawing.compress(format, 100, it)
                            }
                            uiThread {
                                ToastUtil.showMessage("已保存进相册")
                            }
                        }
                    }
                }
            }
        })
    }
}
