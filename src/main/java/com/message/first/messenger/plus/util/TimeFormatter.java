/*
 * Turns an epoch-millisecond value into a year-month-day, hour-minute string in the default locale
 * and time zone.
 */
package com.message.first.messenger.plus.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

    /**
     * The local date and time of the given moment, e.g. "2026-12-15 18:30".
     */
    public static String format(long millis) {
        // SimpleDateFormat keeps mutable state. Creating one per call means no instance is shared
        // between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
