package com.prinotix.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeConverter {

    /**
     * Now, formatted with the given pattern in the device's time zone.
     */
    public String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * A relative span such as "5 minutes ago" between date (read with pattern) and now; a parse
     * failure returns a single space.
     */
    public String getDateInMillis(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            long then = format.parse(date).getTime();
            long now = format.parse(format.format(new Date())).getTime();
            return DateUtils.getRelativeTimeSpanString(then, now, DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (ParseException e) {
            e.printStackTrace();
            return " ";
        }
    }
}
