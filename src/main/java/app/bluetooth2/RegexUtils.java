package app.bluetooth2;

import java.util.regex.Pattern;

/** Input checks of the account screens. */
public final class RegexUtils {
    private RegexUtils() {
    }

    /** True when the whole input matches; null input never matches. */
    public static boolean matches(String regex, CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }
}
