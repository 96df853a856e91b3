/*
 * Turns a saved language index into a Locale and applies it to a Context's resources. getSetValue
 * reads the index from the "setting" preferences (default 0) and maps it through getLanguage.
 * modifyConfiguration then applies that locale. On Android 7.0 and later it returns a new
 * configuration context. On older versions it updates the given context's resources in place.
 * setLanguageLocale applies a locale the caller passes in and also changes the process default
 * locale.
 */
package com.telrizo.controlmoduel.changeLanguage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

public class LanguageUtils {
    public static Locale getLanguage(int index) {
        Locale locale ;
        // Index 0 and any index outside 1..13, such as -1 or 14, fall through to
        // Locale.getDefault(), so the system language is used. Some entries build a Locale from
        // the language and country strings exactly as written.
        switch (index){
            case 0:
            default:
                locale = Locale.getDefault();//默认跟随系统
                break;
            case 1:
                locale = Locale.SIMPLIFIED_CHINESE;

                break;
            case 2:
                locale = Locale.TRADITIONAL_CHINESE;

                break;
            case 3:
                locale = Locale.US;

                break;
            case 4:
                locale = Locale.GERMANY;

                break;
            case 5:
                locale = Locale.FRANCE;

                break;
            case 6:
                locale = new Locale("ES", "es");

                break;
            case 7:
                locale = new Locale("RU", "ru");

                break;
            case 8:
                locale = Locale.KOREA;

                break;
            case 9:
                locale = Locale.JAPAN;

                break;
            case 10:
                locale = new Locale("TH", "th");

                break;
            case 11:
                locale = Locale.ITALY;

                break;
            case 12:
                locale = new Locale("CS", "cz");

                break;
            case 13:
                locale = new Locale("PL", "pl");

                break;
        }
        return locale;
    }
    public static Context modifyConfiguration(Context context){
        Locale set = getSetValue(context);
        Log.i("devlog","modifyConfiguration: local : "+set.getCountry());
        Log.i("devlog","modifyConfiguration: getConfiguration : "+context.getResources().getConfiguration().locale);

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        //language
        Configuration configurationNew = resources.getConfiguration();
        //android7.0之后通过该方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configurationNew.setLocale(set);
            configurationNew.setLocales(new LocaleList(set));
            // In this branch only the returned context carries the new locale, so callers must use
            // the return value rather than the context they passed in.
            context = context.createConfigurationContext(configurationNew);
        } else {//低于android7.0或这样处理
            configurationNew.locale = set;
            // Before Android 7.0 the resources are updated in place, and the same context is
            // returned.
            resources.updateConfiguration(configurationNew, dm);
        }
        return context;
    }
    //得到保存设置里的 语言
    public static Locale getSetValue(Context context) {
        SharedPreferences config = context.getSharedPreferences("setting",Context.MODE_PRIVATE);
        // A missing key gives 0, which getLanguage maps to the system default locale.
        int i = config.getInt("locate_languge_index", 0);
        Log.i("devlog--","getSetValue: index : "+i);
        return getLanguage(i);
    }
    public static boolean isJapanLanuage(Context context) {
        Locale locale = getSetValue(context);
        // The first two checks compare references with the Locale constants. The country check
        // also matches locales built elsewhere. For example, index 9 gives Locale.JAPAN and
        // returns true, and a system default with country "JP" also returns true.
        if (locale == Locale.JAPAN || locale == Locale.JAPANESE || locale.getCountry().equals("JP")) {
            return true;
        } else {
            return false;
        }
    }
    public static Context setLanguageLocale(Context context, Locale locale) {
        // Changes the default locale for the whole process, not just this context.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Copies the current configuration and changes only the locale on the copy before pushing
        // it back. The same context object is returned.
        Configuration config = new Configuration(resources.getConfiguration());
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
        return context;
    }
}
