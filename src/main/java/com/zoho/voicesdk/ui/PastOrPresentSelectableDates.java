package com.zoho.voicesdk.ui;

import androidx.compose.material3.SelectableDates;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Date picker rule that blocks any date after today in UTC.
 */
public final class PastOrPresentSelectableDates implements SelectableDates {
    public static final PastOrPresentSelectableDates INSTANCE = new PastOrPresentSelectableDates();
    /**
     * Fixed when the class loads, so in a process that runs past midnight UTC it still holds the
     * earlier day's end.
     */
    public static final long utcTodayEnd;

    // Last millisecond of the current day in UTC
    static {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Field numbers 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
        calendar.set(11, 23);
        calendar.set(12, 59);
        calendar.set(13, 59);
        calendar.set(14, 999);
        utcTodayEnd = calendar.getTimeInMillis();
    }

    @Override
    public final boolean isSelectableDate(long utcTimeMillis) {
        return utcTimeMillis <= currentUtcDayEnd();
    }

    private static long currentUtcDayEnd() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.set(11, 23);
        calendar.set(12, 59);
        calendar.set(13, 59);
        calendar.set(14, 999);
        return calendar.getTimeInMillis();
    }

    @Override
    public final boolean isSelectableYear(int year) {
        Calendar todayCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Field 1 is YEAR, read fresh on each call unlike utcTodayEnd.
        int currentYear = todayCal.get(1);
        return year <= currentYear;
    }
}
