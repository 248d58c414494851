package com.kw.ddys.json;

import com.google.gson.k;
import com.google.gson.l;

import java.lang.reflect.Type;
import java.util.Date;

// Reads a date sent as seconds since the epoch; 0 stands for no date.
final class DateDeserializer implements k {

    public DateDeserializer() {
    }

    @Override
    public final Object a(l json, Type typeOfT) {
        // A null element and a value of 0 both give null. Seconds are scaled to milliseconds, e.g.
        // 1500 gives 1,500,000 ms.
        return json == null || json.d() == 0 ? null : new Date(json.d() * 1000);
    }
}
