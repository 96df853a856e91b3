// Stand-in (compile only) for a library internal that BackgroundTask names LanguageConstants;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class LanguageConstants {
    public static int marker;
}
