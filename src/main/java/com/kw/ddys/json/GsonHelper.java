/*
 * Holds the app-wide Gson instance, configured once in the static initializer with adapters for
 * String, Date and Money, and exposes it together with the ApiResult class for parsing replies.
 * Instances only carry the data type that ApiRequestConfig looks up for a request.
 */
package com.kw.ddys.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.kw.ddys.api.model.ApiResult;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;

public final class GsonHelper {
    public static final TagMarker DEFAULT_TAG = new TagMarker();
    private static final Class<ApiResult<?>> responseClass;
    private static final Gson gson;

    final Type dataType;

    public GsonHelper(Type type) {
        dataType = type;
    }

    public static String toJson(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(obj, "obj");

        // The runtime class is written, so a subclass is written with its own fields, not as the
        // declared type.
        return obj == null ? gson.toJson(JsonNull.INSTANCE) : gson.toJson(obj);
    }

    public static final Class getResponseClass() {
        return responseClass;
    }

    public static final Gson getGson() {
        return gson;
    }

    static {
        // ApiResult.class has the raw type Class<ApiResult>, so it goes through a raw Class cast
        // to fit the wildcard-typed field.
        responseClass = (Class<ApiResult<?>>) (Class) ApiResult.class;

        // Registers the custom String, Date and money adapters.
        gson = new GsonBuilder()
                .registerTypeAdapter(String.class, new StringTypeAdapter())
                .registerTypeAdapter(Date.class, new DateSerializer())
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(org.joda.money.Money.class, new MoneySerializer())
                .registerTypeAdapter(org.joda.money.Money.class, new MoneyDeserializer())
                .create();
    }

    public static final class TagMarker {
        private TagMarker() {
        }
    }

    // Reads a JSON null as an empty string.
    public static final class StringTypeAdapter extends TypeAdapter<String> {
        @Override
        public final String read(JsonReader reader) throws IOException {
            String str;

            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(reader, "reader");

            if (reader.peek() == JsonToken.NULL) {
                // The null token must be consumed, or the reader would still be at it when the
                // next value is read.
                reader.nextNull();
                str = "";
            } else {
                // A JSON number is read as its text, so 42 becomes "42".
                str = reader.nextString();
            }

            return str;
        }

        @Override
        public final void write(JsonWriter writer, String value) throws IOException {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(writer, "writer");

            if (value == null) {
                // Writing keeps null as JSON null, so a null string does not survive a round trip:
                // it reads back as an empty string.
                writer.nullValue();
            } else {
                writer.value(value);
            }
        }
    }
}
