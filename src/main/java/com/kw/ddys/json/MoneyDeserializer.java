/*
 * Parses money amounts from JSON strings or numbers into Joda Money in the currency of
 * Locale.CHINA, which is resolved once in the static initializer.
 */
package com.kw.ddys.json;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import org.joda.money.CurrencyUnit;
import org.joda.money.Money;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Locale;

// Reads an amount in the Chinese currency; a missing or empty value gives zero.
final class MoneyDeserializer implements JsonDeserializer<Money> {
    public static final TagMarker TAG = new TagMarker();
    private static final CurrencyUnit CHINA_CURRENCY;

    public MoneyDeserializer() {
    }

    @Override
    public final Money deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The text is parsed as a BigDecimal, so "12.5" or 12.5 gives an amount of 12.5. Money.of
        // throws when the value has more decimal places than the currency allows.
        return (json == null || TextUtils.isEmpty(json.getAsString()))
                ? Money.zero(CHINA_CURRENCY)
        : Money.of(CHINA_CURRENCY, new BigDecimal(json.getAsString()));
    }

    public static final class TagMarker {
        private TagMarker() {
        }
    }

    static {
        CHINA_CURRENCY = CurrencyUnit.of(Locale.CHINA);
    }
}
