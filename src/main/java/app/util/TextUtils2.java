/*
 * Null-tolerant emptiness checks, plus cleanup of text that may arrive wrapped in a Markdown code
 * fence or led by punctuation.
 */
package app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class TextUtils2 {

    public static boolean isEmpty(final String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isBlank(final String str) {
        return str == null || str.trim().isEmpty();
    }

    public static String stripMarkdownFence(final String value) {
        if (value == null || value.trim().isEmpty())
            return "";

        // Matches a value that is a single fenced block with an optional letters-only language
        // tag; (?s) lets the lazy group span lines, so "```json\n{}\n```" yields "{}".
        Pattern fence = Pattern.compile("(?s)^\\s*```[a-zA-Z]*\\s*(.*?)\\s*```\\s*$");

        Matcher m = fence.matcher(value);
        if (m.find()) {
            String code = m.group(1).trim();
            // Strips spaces or tabs before a heading of one to six hashes followed by a space, tab
            // or line end, so "  ## Title" becomes "## Title".
            code = code.replaceAll("(?m)^[ \\t]+(?=#{1,6}(?:[ \\t]|$))", "");
            return code;
        }
        final String str = value.trim();
        return str.replaceAll("(?m)^[ \\t]+(?=#{1,6}(?:[ \\t]|$))", "");
    }

    public static String stripLeadingPunctuation(final String text) {
        // Removes leading punctuation and whitespace; null and empty input are returned unchanged.
        return text != null && !text.isEmpty() ? text.replaceAll("^[\\p{Punct}\\s]+", "") : text;
    }
}
