package app.util2;

import android.text.format.DateFormat;

/**
 * The static block runs once when the class loads; only ZERO_VALUE is kept.
 */
public abstract class DateConstants {
    public static final int ZERO_VALUE = 0;

    static {
        // The formatted date is computed and discarded
        String.valueOf(DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
    }

    public DateConstants() {
    }
}
