package regex;

import java.util.regex.Pattern;

/** Patterns of the device screens: a firmware version such as "1.2" or "1.0.9". */
public final class RegexPatterns {
    public static final Pattern pattern = Pattern.compile("\\d+(\\.\\d+)*");
}
