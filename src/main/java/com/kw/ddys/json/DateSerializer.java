/*
 * Converts a Date to a JSON number of whole seconds for the Gson instance built in GsonHelper.
 */
package com.kw.ddys.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import java.util.Date;

// Writes a date as seconds since the epoch.
final class DateSerializer implements JsonSerializer<Date> {
    public DateSerializer() {
    }

    @Override
    public final JsonElement serialize(Date date, Type typeOfSrc, JsonSerializationContext context) {
        // Integer division drops the milliseconds, so 1,234,567 ms is written as 1234.
        return date == null
                ? null
                : new JsonPrimitive(date.getTime() / 1000);
    }
}
