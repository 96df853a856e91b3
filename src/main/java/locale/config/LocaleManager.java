/*
 * Links Android locale data to a bridge object. The constructor installs a MessageHandler in the
 * bridge, and parseLocale turns text such as zh_Hant_TW into a Locale. updateLocales sends the
 * configuration's locales through the bridge as one flat string list under the name setLocale.
 */
package locale.config;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import handler.MessageHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ai.g_2;

import mm.r_2;

public final class LocaleManager {
    public final Context context;

    public final g_2 bridge;

    public LocaleManager(Context context, g_2 bridge) {

        // The handler receives this manager before context and bridge are assigned, and is then
        // stored in the bridge's field c.
        MessageHandler handler = new MessageHandler(16, this);

        this.context = context;
        this.bridge = bridge;

        this.bridge.c = handler;
    }

    public static Locale parseLocale(String localeString) {
        Locale.Builder localeBuilder = new Locale.Builder();
        // 使用替换和分割来处理各部分
        String normalized = localeString.replace('_', '-');
        String[] parts = normalized.split("-");

        // Traces: zh_Hant_TW becomes zh-Hant-TW, giving language zh, the four-letter Hant as
        // script and TW as region. en_US takes the second branch, with US as region. A null input
        // throws at replace.
        localeBuilder.setLanguage(parts[0]);

        // 处理脚本和地区，可能的组合有：
        // "zh-Hant" "zh-Hant-TW" "en-US" "zh-CN" "zh-TW"
        if (parts.length > 1) {
            if (parts[1].length() == 4) { // 假设脚本部分是4个字符
                localeBuilder.setScript(parts[1]);
                if (parts.length > 2 && parts[2].length() >= 2 && parts[2].length() <= 3) {
                    // Locale.Builder accepts a three-character region only as three digits, such
                    // as 419; letters such as USA make it throw IllformedLocaleException.
                    localeBuilder.setRegion(parts[2]);
                }
            } else if (parts[1].length() >= 2 && parts[1].length() <= 3) {
                localeBuilder.setRegion(parts[1]);
            }
        }

        return localeBuilder.build();
    }

    public final void updateLocales(Configuration config) {
        ArrayList<Locale> localeList = new ArrayList<>();
        LocaleList systemLocales = config.getLocales();
        for (int i = 0, size = systemLocales.size(); i < size; i++) {
            localeList.add(systemLocales.get(i));
        }
        List<String> localeSet = new ArrayList<>();
        for (Locale locale : localeList) {
            String language = locale.getLanguage();
            String country = locale.getCountry();
            String variant = locale.getVariant();
            // Each locale adds four entries in the fixed order language, country, script, variant,
            // with empty strings for absent parts, so en-US yields en, US, "", "".
            localeSet.add(locale.getLanguage());
            localeSet.add(locale.getCountry());
            localeSet.add(locale.getScript());
            localeSet.add(locale.getVariant());
        }
        ((r_2) bridge.b).a("setLocale", localeSet, null);
    }

}
