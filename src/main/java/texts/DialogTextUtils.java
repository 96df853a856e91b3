package texts;

import android.widget.TextView;

/**
 * Small string-building helpers the screens share: builders started with a prefix, and dialog
 * titles set as a text plus a suffix (for example "Clear pairing" + "?"). The several names for one
 * operation are the names the callers use.
 */
public class DialogTextUtils {
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder startBuilder(String prefix) { return newBuilder(prefix); }

    public static StringBuilder builderOf(String prefix) { return newBuilder(prefix); }

    public static StringBuilder prefix(String prefix) { return newBuilder(prefix); }

    public static StringBuilder concatToBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String format(String prefix, int value) {
        return prefix + value;
    }

    /** Appends text, then the quote char, then what comes next (as toString() methods do). */
    public static void appendWithSeparator(StringBuilder builder, String text, char quote, String next) {
        builder.append(text).append(quote).append(next);
    }

    public static void setText(String text, String suffix, TextView view) {
        view.setText(text + suffix);
    }

    public static void setTitle(String text, String suffix, TextView view) { setText(text, suffix, view); }

    public static void setTitleText(String text, String suffix, TextView view) { setText(text, suffix, view); }

    public static void setTextWithSuffix(String text, String suffix, TextView view) { setText(text, suffix, view); }

    public static void setJoinedText(String text, String suffix, TextView view) { setText(text, suffix, view); }

    public static void appendAndSetText(String text, String suffix, TextView view) { setText(text, suffix, view); }
}
