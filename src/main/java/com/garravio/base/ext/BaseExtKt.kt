@file:JvmName("BaseExtKt")

package com.garravio.base.ext

import android.net.Uri
import com.facebook.drawee.view.SimpleDraweeView
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import java.text.DecimalFormat
import java.util.Locale

/**
 * 格式化钱
 * "#.##" keeps at most two decimals and drops trailing zeros, so 12.50 prints as "12.5"
 * and 3.00 as "3".
 */
private val amountFormat = DecimalFormat("#.##")
private val defaultMoney = Money.zero(CurrencyUnit.of(Locale.CHINA))

/**
 * No currency symbol or digit grouping is added, because the pattern has neither.
 */
val Money.formatMoney: String
    get() = amountFormat.format(amount)

fun SimpleDraweeView.setImageUrl(url: String) {
    setImageURI(Uri.parse(url))
}
