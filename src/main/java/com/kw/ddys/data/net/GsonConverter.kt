package com.kw.ddys.data.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.kw.ddys.api.model.ApiResult as ResponseWrapper

import java.io.IOException
import java.lang.reflect.Type
import java.util.Date

import org.joda.money.Money
import org.json.JSONException
import org.json.JSONObject

/**
 * Parses a reply in two passes: first the ResponseWrapper envelope, then its "data" field against
 * dataType.
 */
class GsonConverter(private val dataType: Type) {

    @Throws(JSONException::class)
    fun <Result> fromBody(body: String): ResponseWrapper<Result> {
        // First, cast top json to ResponseWrapper whose error code and error message can be known
        // in our protocol. If we fail at this step, that means the format of top json is problematic,
        // and if this succeeds, it should be secondary json that fails. Any exception thrown here
        // is caught by the request and reported as a ParseError.
        val responseWrapper = gson.fromJson(body, wrapperClass) as ResponseWrapper<Result>
        // The "data" field is parsed separately against the concrete data type.
        val dataJson = JSONObject(body).getString("data")
        responseWrapper.data = gson.fromJson<Result>(dataJson, dataType)
        return responseWrapper
    }

    fun toBody(obj: Any): String {
        return gson.toJson(obj)
    }

    /**
     * A JSON null read into a String becomes "", so such fields are not null after parsing;
     * writing keeps null.
     */
    class NullStringAdapter : TypeAdapter<String>() {

        @Throws(IOException::class)
        override fun read(reader: JsonReader): String {
            var value: String
            when (reader.peek()) {
                JsonToken.NULL -> {
                    reader.nextNull()
                    value = ""
                }
                else -> {
                    value = reader.nextString()
                }
            }
            return value
        }

        @Throws(IOException::class)
        override fun write(writer: JsonWriter, value: String?) {
            if (value == null) {
                writer.nullValue()
            } else {
                writer.value(value)
            }
        }
    }

    companion object {
        private val wrapperClass = ResponseWrapper::class.java

        /**
         * Date and Money each get a serializer and a deserializer; each registration handles one
         * direction and passes the other on, so both take effect.
         */
        private val gson: Gson = GsonBuilder()
                .registerTypeAdapter(String::class.java, NullStringAdapter())
                .registerTypeAdapter(Date::class.java, DateSerializer())
                .registerTypeAdapter(Date::class.java, DateDeserializer())
                .registerTypeAdapter(Money::class.java, MoneySerializer())
                .registerTypeAdapter(Money::class.java, MoneyDeserializer()).create()
    }
}
