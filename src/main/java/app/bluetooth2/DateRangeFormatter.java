/*
 * Turns an optional start and end time, in epoch milliseconds, into a pair of display strings,
 * either of which may be null. A single date goes through formatSmart, which picks the month-day
 * or year-month-day pattern by comparing its year with the year of the calendar from i0_2.f(). A
 * range chooses a pattern for each side from the two years and that same year. Calendar field 1,
 * read throughout, is Calendar.YEAR.
 */
package app.bluetooth2;

import com.google.android.material.datepicker.i0_2;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import tuple.ValuePair;

public abstract class DateRangeFormatter {
    /**
     * A null input leaves null in the same slot of the result. All four null combinations are
     * sorted out before any formatting.
     */
    public static ValuePair formatRange(Long l, Long l2) {
        if (l == null && l2 == null) {
            return new ValuePair(null, null);
        }
        if (l == null) {
            String str4 = DateRangeFormatter.formatSmart(l2.longValue());
            return new ValuePair(null, str4);
        }
        // Both ends are set. The year is printed on both sides when the years differ. It is
        // printed on neither side when both share the year of i0_2.f(). Otherwise it is printed on
        // the end only.
        if (l2 != null) {
            Calendar calendarF = i0_2.f();
            Calendar calendarG = i0_2.g(null);
            calendarG.setTimeInMillis(l.longValue());
            Calendar calendarG2 = i0_2.g(null);
            calendarG2.setTimeInMillis(l2.longValue());
            if (calendarG.get(1) != calendarG2.get(1)) {
                String str5 = DateRangeFormatter.formatYearMonthDay(l.longValue(), Locale.getDefault());
                String str6 = DateRangeFormatter.formatYearMonthDay(l2.longValue(), Locale.getDefault());
                return new ValuePair(str5, str6);
            }
            if (calendarG.get(1) == calendarF.get(1)) {
                String str8 = DateRangeFormatter.formatMonthDay(l.longValue(), Locale.getDefault());
                String str7 = DateRangeFormatter.formatMonthDay(l2.longValue(), Locale.getDefault());
                return new ValuePair(str8, str7);
            }
            // Both dates share a year, but not the year of i0_2.f(). The start omits the year and
            // the end shows it, so the shared year appears once.
            String str9 = DateRangeFormatter.formatMonthDay(l.longValue(), Locale.getDefault());
            String str2 = DateRangeFormatter.formatYearMonthDay(l2.longValue(), Locale.getDefault());
            return new ValuePair(str9, str2);
        }
        // Only the start is set, so the end slot stays null.
        String str = DateRangeFormatter.formatSmart(l.longValue());
        return new ValuePair(str, null);
    }

    // Omits the year when the date falls in the current year.
    public static String formatSmart(long j) {
        Calendar today = i0_2.f();
        Calendar calendar = i0_2.g(null);
        calendar.setTimeInMillis(j);
        if (today.get(1) == calendar.get(1)) {
            return DateRangeFormatter.formatMonthDay(j, Locale.getDefault());
        }
        return DateRangeFormatter.formatYearMonthDay(j, Locale.getDefault());
    }

    /**
     * The pattern "MMMd" and the locale go to i0_2.b, and the formatter it returns renders the
     * instant as a Date.
     */
    public static String formatMonthDay(long l, Locale locale) {
        return i0_2.b("MMMd", locale).format(new Date(l));
    }

    /**
     * Same as formatMonthDay, but the "yMMMd" pattern adds the year.
     */
    public static String formatYearMonthDay(long j, Locale locale) {
        return i0_2.b("yMMMd", locale).format(new Date(j));
    }
}
