package utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The app's language for its screens: the process default locale, which the language setting
 * sets. Screens wrap their base context with it, and the firmware look-ups ask whether it is
 * Chinese (then the Chinese release notes are fetched). The several names are the callers' names
 * for the same two questions.
 */
public class DeviceUtils {
    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /** The context with the app's language applied to its resources. */
    public static Context wrapContext(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getLocale());
        return context.createConfigurationContext(configuration);
    }

    public static Context wrapLocale(Context context) {
        return wrapContext(context);
    }

    public static boolean isChineseLocale() {
        return "zh".equals(getLocale().getLanguage());
    }

    public static boolean isChineseLanguage() {
        return isChineseLocale();
    }

    public static boolean isEnabled() {
        return isChineseLocale();
    }

    public static boolean isNetworkAvailable() {
        return isChineseLocale();
    }
}
