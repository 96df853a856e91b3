// Stand-in (compile only) for a library internal that BackgroundTask names LanguageIdentifier;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class LanguageIdentifier {
    public Object appId;
    public Object appVersion;
    public static Object cachedLanguages;
    public Object listener;
    public Object optional;
    public Object prefs;
    public Object sessionInfo;
}
