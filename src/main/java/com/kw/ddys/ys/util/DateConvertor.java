package com.kw.ddys.ys.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text of the older API: "yyyy-MM-dd" for days, "yyyy-MM-dd HH:mm:ss" for timestamps.
 */
public class DateConvertor {

    public static String getDateString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** The day of the text, or null when it does not parse. */
    public static Date getSqlDate(String text) {
        try {
            return new java.sql.Date(new SimpleDateFormat("yyyy-MM-dd").parse(text).getTime());
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String getTimestampString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
