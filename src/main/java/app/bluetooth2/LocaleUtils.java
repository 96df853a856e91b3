/*
 * Saves a chosen locale to shared preferences and applies it to a context's resources.
 * applyPreferredLocale takes a LocaleCatalog entry by the first non-negative index and hands it to
 * setAppLocale. setAppLocale saves the entry, then updates the resource configuration only if the
 * language or country differs. With no usable index, the system default locale is applied and
 * nothing is saved.
 */
package app.bluetooth2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Locale;

import support.PreferenceStore;

public abstract class LocaleUtils {
    public static boolean equalsNullable(String str, String str2) {
        // The identity check covers the same instance and two nulls, and the length check skips
        // equals for strings that cannot match.
        return str == str2 || (str != null && str2 != null && str.length() == str2.length() && str.equals(str2));
    }

    public static void setAppLocale(Context context, Locale locale) {
        // The stored value is built by Strings.join from the language, a dollar sign and the
        // country.
        String strJoin = Strings.join(locale.getLanguage(), "$", locale.getCountry());
        // Preferences are opened lazily into the shared static PreferenceStore field and reused on
        // later calls.
        if (PreferenceStore.preferences == null) {
            PreferenceStore.preferences = context.getSharedPreferences("PictureSpUtils", 0);
        }
        // The locale is saved before the comparison below, so the choice is stored even when the
        // current locale already matches.
        PreferenceStore.preferences.edit().putString("KEY_LOCALE", strJoin).apply();
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale2 = configuration.locale;
        // Equal language and country mean the resources already use this locale, so the
        // configuration is left untouched.
        if (equalsNullable(locale2.getLanguage(), locale.getLanguage()) && equalsNullable(locale2.getCountry(), locale.getCountry())) {
            return;
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, displayMetrics);
    }

    // Uses the first non-negative index, otherwise falls back to the system locale.
    public static void applyPreferredLocale(Context context, int i, int i2) {
        Reference weakReference = new WeakReference<>(context);
        // Example: i of -1 and i2 of 3 applies LocaleCatalog entry 3.
        if (i >= 0) {
            setAppLocale((Context) weakReference.get(), LocaleCatalog.get(i));
            return;
        }
        if (i2 >= 0) {
            setAppLocale((Context) weakReference.get(), LocaleCatalog.get(i2));
            return;
        }
        // Neither index is usable. The system default locale is applied to the resources without
        // being written to preferences.
        Context context2 = (Context) weakReference.get();
        Resources resources = context2.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.setLocale(Locale.getDefault());
        context2.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, displayMetrics);
    }
}
