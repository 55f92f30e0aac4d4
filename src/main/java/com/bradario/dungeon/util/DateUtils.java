package com.bradario.dungeon.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Epoch milliseconds of an HTTP date such as "Sun, 06 Nov 1994 08:49:37 GMT". A malformed
     * date throws IllegalArgumentException.
     */
    public static long parse(String httpDate) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(httpDate).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(httpDate, e);
        }
    }
}
