package com.kw.ddys.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

// Reads a date sent as seconds since the epoch; 0 stands for no date.
final class DateDeserializer implements JsonDeserializer<Date> {

    public DateDeserializer() {
    }

    @Override
    public final Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A null element and a value of 0 both give null. Seconds are scaled to milliseconds, e.g.
        // 1500 gives 1,500,000 ms.
        return json == null || json.getAsLong() == 0 ? null : new Date(json.getAsLong() * 1000);
    }
}
