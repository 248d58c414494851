package com.kw.ddys.json;

import com.google.gson.b.j;
import com.google.gson.m;
import com.google.gson.n;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.v;
import com.google.gson.w;
import com.google.gson.x;
import com.kw.ddys.api.model.ApiResult;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class GsonHelper {
    public static final TagMarker DEFAULT_TAG = new TagMarker();
    private static final Class<ApiResult<?>> responseClass;
    private static final com.google.gson.f_2 gson;

    final Type dataType;

    /**
     * Holds the response type of one request; this class only stores it.
     */
    public GsonHelper(Type type) {
        dataType = type;
    }

    public static String toJson(Object obj) {
        c.e.b.h.b(obj, "obj");

        com.google.gson.f_2 gson = GsonHelper.gson;
        String s1;
        if (obj == null) {
            n jsonNull = n.a;
            StringWriter stringwriter = new StringWriter();

            try {
                JsonWriter jsonwriter1 = gson.a((Writer) (stringwriter));
                // The writer's own flags are saved here and restored in finally, so the writer
                // ends as it began even when writing throws.
                boolean flag = jsonwriter1.isLenient();
                // Lenient mode lets a bare top-level value, such as null or a string, be written.
                jsonwriter1.setLenient(true);
                boolean flag1 = jsonwriter1.isHtmlSafe();
                jsonwriter1.setHtmlSafe(gson.b);
                boolean flag2 = jsonwriter1.getSerializeNulls();
                jsonwriter1.setSerializeNulls(gson.a);
                try {
                    j.a(jsonNull, jsonwriter1);
                } catch(IOException ioexception1) {
                    // Rethrown unchecked because toJson declares no checked exception.
                    throw new m(ioexception1);
                } finally {
                    jsonwriter1.setLenient(flag);
                    jsonwriter1.setHtmlSafe(flag1);
                    jsonwriter1.setSerializeNulls(flag2);
                }
            } catch(IOException ioexception) {
                throw new RuntimeException(ioexception);
            }
            s1 = stringwriter.toString();
        } else {
            Class<?> type = obj.getClass();
            StringWriter stringwriter1 = new StringWriter();
            try {
                JsonWriter jsonwriter = gson.a(((Writer) (stringwriter1)));
                // The adapter is looked up by the runtime class, so a subclass is written with its
                // own fields, not as the declared type.
                w typeadapter = gson.a(com.google.gson.c.a_2.a(((Type) (type))));
                boolean gsonLenient = jsonwriter.isLenient();
                jsonwriter.setLenient(true);
                boolean gsonHtmlSafe = jsonwriter.isHtmlSafe();
                jsonwriter.setHtmlSafe(gson.b);
                boolean gsonSerializeNulls = jsonwriter.getSerializeNulls();
                jsonwriter.setSerializeNulls(gson.a);
                try {
                    typeadapter.a(jsonwriter, obj);
                } catch(IOException ioexception3) {
                    throw new m(ioexception3);
                } finally {
                    jsonwriter.setLenient(gsonLenient);
                    jsonwriter.setHtmlSafe(gsonHtmlSafe);
                    jsonwriter.setSerializeNulls(gsonSerializeNulls);
                }
            } catch(IOException ioexception2) {
                throw new m(ioexception2);
            }
            s1 = stringwriter1.toString();
        }
        c.e.b.h.a(s1, "gson.toJson(obj)");
        return s1;
    }

    public static final Class getResponseClass() {
        return responseClass;
    }

    public static final com.google.gson.f_2 getGson() {
        return gson;
    }

    static {
        // The unchecked cast only adds a generic type; at runtime this is the same ApiResult class
        // object.
        responseClass = (Class<ApiResult<?>>) (Class) ApiResult.class;

        // Registers the custom String, Date and money adapters; the shared instance below is built
        // from this builder's fields.
        com.google.gson.g_2 builder = new com.google.gson.g_2()
                .a((Type) String.class, new StringTypeAdapter())
                .a((Type) Date.class, new DateSerializer())
                .a((Type) Date.class, new DateDeserializer())
                .a((Type) org.joda.money.g_2.class, new MoneySerializer())
                .a((Type) org.joda.money.g_2.class, new MoneyDeserializer());

        // The shared instance is built from the builder's settings directly.
        List<x> typeFactories = new ArrayList<x>();
        typeFactories.addAll(builder.e);
        Collections.reverse(typeFactories);
        typeFactories.addAll(builder.f);

        String datePattern = builder.h;
        int datestyle = builder.i;
        int timestyle = builder.j;

        boolean builderFormat;
        // A pattern of only whitespace counts as no pattern.
        if ((datePattern == null) || ("".equals(datePattern.trim()))) {
            builderFormat = false;
        } else {
            builderFormat = true;
        }

        com.google.gson.a_2 dateTypeAdapter;
        if (builderFormat) {
            // One adapter instance serves Date and both java.sql subclasses.
            dateTypeAdapter = new com.google.gson.a_2(datePattern);
            typeFactories.add(v.a(com.google.gson.c.a_2.a(Date.class), dateTypeAdapter));
            typeFactories.add(v.a(com.google.gson.c.a_2.a(Timestamp.class), dateTypeAdapter));
            typeFactories.add(v.a(com.google.gson.c.a_2.a(java.sql.Date.class), dateTypeAdapter));
        } else if ((datestyle != 2) && (timestyle != 2)) {
            dateTypeAdapter = new com.google.gson.a_2(datestyle, timestyle);
            typeFactories.add(v.a(com.google.gson.c.a_2.a(Date.class), dateTypeAdapter));
            typeFactories.add(v.a(com.google.gson.c.a_2.a(Timestamp.class), dateTypeAdapter));
            typeFactories.add(v.a(com.google.gson.c.a_2.a(java.sql.Date.class), dateTypeAdapter));
        }

        // Builder fields are passed by position, so their order must match the constructor's
        // parameter order.
        com.google.gson.f_2 gson1 = new com.google.gson.f_2(builder.a, builder.c, builder.d,
                builder.g, builder.k, builder.o, builder.m_2, builder.n,
                builder.p, builder.l, builder.b, typeFactories);

        c.e.b.h.a(gson1, "GsonBuilder()\n          \u2026                .create()");
        gson = gson1;
    }

    public static final class TagMarker {
        private TagMarker() {
        }
    }

    // Reads a JSON null as an empty string.
    public static final class StringTypeAdapter extends w {
        @Override
        public final Object a(JsonReader reader) throws IOException {
            String str;

            c.e.b.h.b(reader, "reader");

            // The null token is consumed so the reader moves past it. A JSON null becomes "",
            // while writing still emits null, so a round trip turns null into "".
            if (c.e.b.h.a(reader.peek(), JsonToken.NULL)) {
                reader.nextNull();
                str = "";
            } else {
                // A number token is also returned as its text; an object, array or boolean token
                // throws.
                str = reader.nextString();
                c.e.b.h.a(str, "reader.nextString()");
            }

            return str;
        }

        @Override
        public final void a(JsonWriter writer, Object o) throws IOException {
            String value = (String) o;
            c.e.b.h.b(writer, "writer");

            if (value == null) {
                writer.nullValue();
            } else {
                writer.value(value);
            }
        }
    }
}
