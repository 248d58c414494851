package com.kw.ddys.json;

import com.google.gson.l;
import com.google.gson.q;
import com.google.gson.s;

import java.util.Date;

// Writes a date as seconds since the epoch.
final class DateSerializer implements s {
    public DateSerializer() {
    }

    @Override
    public final l a(Object o) {
        Date date = (Date) o;
        // Integer division drops milliseconds, e.g. 1,500,999 ms writes 1500. A date at exactly
        // the epoch writes 0, which DateDeserializer reads back as null.
        return date == null
                ? null
                : new q(date.getTime() / 1000);
    }
}
