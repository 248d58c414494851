package com.garravio.base.utils

import android.net.Uri
import com.facebook.drawee.view.SimpleDraweeView
import com.garravio.base.ext.formatMoney
import com.garravio.base.ext.setImageUrl
import org.joda.money.Money

/**
 * Shows the image at [url] (same as setImageUrl).
 */
fun SimpleDraweeView.setImage(url: String) = setImageUrl(url)

fun SimpleDraweeView.setImage(uri: Uri) = setImageURI(uri)

/**
 * The amount without currency or grouping, at most two decimals: 12.50 gives "12.5" (same as formatMoney).
 */
fun Money.toFormat(): String = formatMoney
