/*
 * Builds a Money in the China locale's currency from the JSON value read as text. BigDecimal keeps
 * the exact decimal, so "12.50" gives 12.50. Text that is not a decimal number makes the
 * BigDecimal constructor throw.
 */
package com.kw.ddys.data.net

import android.text.TextUtils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.math.BigDecimal
import java.util.Locale

import org.joda.money.CurrencyUnit
import org.joda.money.Money

/**
 * Reads an amount in the Chinese currency; a missing or empty value is read as zero.
 */
internal class MoneyDeserializer : JsonDeserializer<Money> {
    companion object {
        private val chinaCurrency = CurrencyUnit.of(Locale.CHINA)
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Money {
        // A missing value or empty text gives zero instead of an error.
        return if (json == null || TextUtils.isEmpty(json.asString)) {
            Money.zero(chinaCurrency)
        } else {
            Money.of(chinaCurrency, BigDecimal(json.asString))
        }
    }
}
