/*
 * Turns a Date into a JSON number of whole seconds since the epoch by dividing its millisecond
 * time by 1000, dropping the remainder.
 */
package com.kw.ddys.data.net

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.util.Date

/**
 * Writes a Date as a Unix timestamp in seconds.
 */
internal class DateSerializer : JsonSerializer<Date> {
    override fun serialize(src: Date?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        // A null Date gives a null element, not a number; 1500 ms is written as 1.
        return if (src == null)
            null
        else
            JsonPrimitive(src.time/1000)
    }
}
