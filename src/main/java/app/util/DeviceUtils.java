package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.WindowManager;

import java.util.Locale;

import app.connectivity.PreferenceStore;

/**
 * The AI module's language and device questions. The language chosen in the AI settings is kept
 * in the AI preferences ("ai_language", "ai_country"; empty = follow the system) and applied to
 * every AI screen's context. Phone-number sign-in is offered where the language is Chinese.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The language chosen in the AI settings; blank while following the system. */
    public static Locale getLocale() {
        PreferenceStore store = PreferenceStore.getInstance();
        if (!store.initialized) return new Locale("");
        SharedPreferences prefs = (SharedPreferences) store.sharedPreferences;
        return new Locale(prefs.getString("ai_language", ""), prefs.getString("ai_country", ""));
    }

    public static Locale currentLocale() {
        return getLocale();
    }

    /** The locale the AI screens show: the chosen one, else the system's. */
    public static Locale getLocale(Context context) {
        Locale locale = getLocale();
        return TextUtils.isEmpty(locale.getLanguage()) ? LocaleList.getDefault().get(0) : locale;
    }

    public static Locale getAppLocale(Context context) {
        return getLocale(context);
    }

    public static String getLanguage(Context context) {
        return getLocale(context).getLanguage();
    }

    /** Keeps the language chosen in the AI settings; empty language and country follow the system. */
    public static void setLocale(Context context, String language, String country) {
        PreferenceStore.getInstance().putString("ai_language", language);
        PreferenceStore.getInstance().putString("ai_country", country);
    }

    /** The context with the AI language applied to its resources. */
    public static Context wrapContext(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getLocale(context));
        return context.createConfigurationContext(configuration);
    }

    public static Context wrapLocale(Context context) {
        return wrapContext(context);
    }

    public static boolean isChinese(Context context) {
        return Locale.CHINESE.getLanguage().equals(getLanguage(context));
    }

    public static boolean isChineseLocale(Context context) {
        return isChinese(context);
    }

    /** The wake word is the Chinese one when the AI language is Chinese. */
    public static boolean isChineseWakeWord(Context context) {
        return isChinese(context);
    }

    public static boolean isPhoneSupported(Context context) {
        return isChinese(context);
    }

    public static boolean isPhoneLoginEnabled(Context context) {
        return isChinese(context);
    }

    public static boolean isOnline(Context context) {
        return isChinese(context);
    }

    /** True when the device has a network that reaches the internet. */
    public static boolean isAvailable(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Input screens resize above the keyboard. */
    public static void setupActivity(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
