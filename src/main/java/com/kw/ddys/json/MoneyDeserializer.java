package com.kw.ddys.json;

import android.text.TextUtils;

import com.google.gson.k;
import com.google.gson.l;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Locale;

// Reads an amount in the Chinese currency; a missing or empty value gives zero.
final class MoneyDeserializer implements k {
    public static final TagMarker TAG = new TagMarker();
    private static final org.joda.money.d_2 CHINA_CURRENCY;

    public MoneyDeserializer() {
    }

    @Override
    public final Object a(l json, Type typeOfT) {
        // An empty or absent value gives zero in this currency. Text that is not a number makes
        // BigDecimal throw NumberFormatException.
        return (json == null || TextUtils.isEmpty(json.b()))
                ? org.joda.money.g_2.a(CHINA_CURRENCY)
        : org.joda.money.g_2.a(CHINA_CURRENCY, new BigDecimal(json.b()));
    }

    public static final class TagMarker {
        private TagMarker() {
        }
    }

    static {
        // The currency is looked up once, from the China locale.
        CHINA_CURRENCY = org.joda.money.d_2.a(Locale.CHINA);
    }
}
