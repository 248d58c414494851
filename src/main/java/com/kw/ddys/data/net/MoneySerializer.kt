package com.kw.ddys.data.net

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import org.joda.money.Money

/**
 * Writes the major amount of a Money as a double; null is written as 0.0.
 */
internal class MoneySerializer : JsonSerializer<Money> {
    override fun serialize(src: Money?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // amountMajor keeps the fraction, so 12.50 is written as 12.5; converting to double can
        // round very large amounts.
        return if (src == null)
            JsonPrimitive(0.0)
        else
            JsonPrimitive(src.amountMajor.toDouble())
    }
}
