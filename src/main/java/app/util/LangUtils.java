package app.util;

/** Device ids as the AI screens show and check them. */
public final class LangUtils {
    private LangUtils() {
    }

    public static boolean isEmpty(String id) {
        return TextUtils2.isBlank(id);
    }

    /** A device id is usable when it is not blank. */
    public static boolean isValid(String id) {
        return !TextUtils2.isBlank(id);
    }

    public static boolean isDeviceIdValid(String id) {
        return isValid(id);
    }

    /** The short form of an id for a prompt: its last five characters after an ellipsis. */
    public static String toShortId(String id) {
        if (id == null) {
            return "";
        }
        return id.length() <= 8 ? id : "\u2026" + id.substring(id.length() - 5);
    }

    public static String mask(String id) {
        return toShortId(id);
    }

    public static String formatName(String name) {
        return toShortId(name);
    }
}
