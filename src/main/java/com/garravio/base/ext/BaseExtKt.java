package com.garravio.base.ext;

import android.net.Uri;

import c.e.b.h;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.Locale;

import org.joda.money.CurrencyUnit;
import org.joda.money.Money;

public final class BaseExtKt {
    /**
     * 格式化钱
     */
    private static final DecimalFormat amountFormat;
    private static final Money defaultMoney;

    static {
        // "#.##" keeps at most two decimals and drops trailing zeros, so 12.50 prints as "12.5"
        // and 3.00 as "3".
        amountFormat = new DecimalFormat("#.##");
        defaultMoney = Money.a(CurrencyUnit.a(Locale.CHINA));
    }

    /**
     * No currency symbol or digit grouping is added, because the pattern has neither.
     */
    public static final String formatMoney(Money $receiver) {
        h.b($receiver, "$receiver");

        String s = amountFormat.format($receiver.a.b);
        h.a((Object) s, "moneyFormat.format(amount)");
        return s;
    }

    public static final void setImageUrl(SimpleDraweeView $receiver, String url) {
        h.b($receiver, "$receiver");
        h.b(url, "url");
        $receiver.setImageURI$e15a9ce(Uri.parse(url));
    }
}
