/*
 * Converts Money to a plain JSON number for the Gson instance in GsonHelper, dropping the
 * currency.
 */
package com.kw.ddys.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.money.Money;

import java.lang.reflect.Type;

import java.math.RoundingMode;

// Writes the amount cut to whole units; a missing amount is written as 0.
final class MoneySerializer implements JsonSerializer<Money> {
    public MoneySerializer() {
    }

    @Override
    public final JsonElement serialize(Money money, Type typeOfSrc, JsonSerializationContext context) {
        return (money == null)
                ? new JsonPrimitive(0.0)
                : new JsonPrimitive(money.getAmount().setScale(0, RoundingMode.DOWN).doubleValue());
    }
}
