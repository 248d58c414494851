package com.kw.ddys.data.net

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.util.Date

/**
 * Reads a Unix timestamp in seconds as a Date; 0 is read as null.
 */
internal class DateDeserializer : JsonDeserializer<Date> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date? {
        // The value is in seconds, so 1500000000 becomes 1500000000000 ms; a zero timestamp means
        // no date.
        return if (json == null || json.asLong == 0L) null else Date(json.asLong*1000)
    }
}
