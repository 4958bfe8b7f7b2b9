/*
 * Static helpers that format the current time or a given Date with a pattern in the default
 * locale, and turn a millisecond count into short text.
 */
package ru.lanterix.kitchen.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private DateUtils() {
        // Throwing here blocks instantiation, even through reflection.
        throw new RuntimeException();
    }

    public static String getFormatDate(String template) {
        try {
            final Date date = new Date(System.currentTimeMillis());
            final SimpleDateFormat formatter = new SimpleDateFormat(template, Locale.getDefault());
            return formatter.format(date);
        } catch (Exception e) {
            Debug.printThrowable(e);
        }
        return null;
    }

    public static String getFormatDate(Date date, String template) {
        try {
            final SimpleDateFormat formatter = new SimpleDateFormat(template, Locale.getDefault());
            return formatter.format(date);
        } catch (Exception e) {
            Debug.printThrowable(e);
        }
        return null;
    }

    public static String getFormatMillis(long milliseconds) {
        int seconds = (int) milliseconds / 1000;
        // Above 60 seconds only whole minutes are returned, so 150000 ms gives "2"; otherwise the
        // seconds follow "0.", so 45000 ms gives "0.45".
        if (seconds > 60) {
            return String.valueOf(seconds / 60);
        }
        return "0." + seconds;
    }
}
