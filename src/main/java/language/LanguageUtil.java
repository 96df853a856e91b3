package language;

import android.content.Context;

import com.selviro.ai.R;
import com.selviro.ai.data.LanguageListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The languages the AI features offer (iFlytek codes: cn, en, ja ...), with their names and TTS
 * speakers, and look-ups by code. The list methods hand out the one list under the names the
 * screens use; fallbackList holds the languages offered when the device language is not in it.
 */
public final class LanguageUtil {
    private static final String[][] TABLE = {
            {"cn", "Chinese", "xiaoyan"}, {"cht", "Traditional Chinese", "xiaoyan"}, {"en", "English", "catherine"},
            {"ja", "Japanese", "x2_JaJp_ZhiMei"}, {"ko", "Korean", "x2_KoKr_Kyuri"}, {"fr", "French", "x2_FrFr_Mathieu"},
            {"es", "Spanish", "x2_EsEs_Aurora"}, {"de", "German", "x2_DeDe_Tim"}, {"it", "Italian", "x2_ItIt_Anna"},
            {"ru", "Russian", "x2_RuRu_Keshas"}, {"ar", "Arabic", "x2_ArEg_Mona"}, {"th", "Thai", "x2_ThTh_Suparut"},
            {"vi", "Vietnamese", "x2_ViVn_ThuHien"}, {"id", "Indonesian", "x2_IdId_Kris"}, {"tr", "Turkish", "x2_TrTr_Emel"},
            {"uk", "Ukrainian", "x2_UkUa_Halyna"}, {"pl", "Polish", "x2_PlPl_Agata"}, {"cs", "Czech", "x2_CsCz_Adela"},
            {"fa", "Persian", "x2_FaIr_Sara"}};
    private static final int[] NAMES = {
            R.string.ysai_language_select_chinese_simplified, R.string.ysai_language_select_chinese_traditional,
            R.string.ysai_language_select_english, R.string.ysai_language_select_japanese,
            R.string.ysai_language_select_korean, R.string.ysai_language_select_french,
            R.string.ysai_language_select_spanish, R.string.ysai_language_select_german,
            R.string.ysai_language_select_italian, R.string.ysai_language_select_russian,
            R.string.ysai_language_select_arabic, R.string.ysai_language_select_thai,
            R.string.ysai_language_select_vietnamese, R.string.ysai_language_select_indonesian,
            R.string.ysai_language_select_turkish, R.string.ysai_language_select_ukrainian,
            R.string.ysai_language_select_polish, R.string.ysai_language_select_czech,
            R.string.ysai_language_select_persian};

    public static final ArrayList<LanguageListItem> languageList = new ArrayList<>();
    public static final ArrayList<LanguageListItem> fallbackList = new ArrayList<>();

    static {
        for (int i = 0; i < TABLE.length; i++) {
            LanguageListItem item = new LanguageListItem(0, NAMES[i], TABLE[i][0], TABLE[i][2]);
            item.setLangName(TABLE[i][1]);
            languageList.add(item);
            if (i == 0 || i == 2) {
                fallbackList.add(item);
            }
        }
    }

    private LanguageUtil() {
    }

    public static ArrayList<LanguageListItem> getLanguageList() { return languageList; }
    public static ArrayList<LanguageListItem> getLanguages() { return languageList; }
    public static ArrayList<LanguageListItem> getTranslateLanguageList() { return languageList; }
    public static ArrayList<LanguageListItem> getAsrLanguageList() { return languageList; }
    public static ArrayList<LanguageListItem> getCurrentLanguage() { return languageList; }
    public static ArrayList<LanguageListItem> getSelectedLanguages() { return languageList; }
    public static ArrayList<LanguageListItem> getDefaultLanguages() { return fallbackList; }

    /** The item with this code in the list, or null. */
    public static LanguageListItem findItem(String lang, List<LanguageListItem> list) {
        if (lang == null || list == null) {
            return null;
        }
        for (LanguageListItem item : list) {
            if (lang.equals(item.getLang())) {
                return item;
            }
        }
        return null;
    }

    public static LanguageListItem findByCode(String lang, List<LanguageListItem> list) { return findItem(lang, list); }
    public static LanguageListItem findByLang(String lang, List<LanguageListItem> list) { return findItem(lang, list); }
    public static LanguageListItem getLanguageItem(String lang, List<LanguageListItem> list) { return findItem(lang, list); }

    /** The name shown for a code in the app's language; the code itself when unknown. */
    public static String getLanguageName(Context context, String lang) {
        LanguageListItem item = findItem(lang, languageList);
        return item == null ? String.valueOf(lang) : context.getString(item.getLangNameResId());
    }

    public static String getDisplayName(Context context, String lang) { return getLanguageName(context, lang); }

    /** The English name of a code, as written into LLM prompts; the code itself when unknown. */
    public static String getLanguageName(String lang) {
        LanguageListItem item = findItem(lang, languageList);
        return item == null ? String.valueOf(lang) : item.getLangName();
    }

    /** The TTS speaker of a language; the Chinese one when unknown. */
    public static String spokesmanFor(String lang) {
        LanguageListItem item = findItem(lang, languageList);
        return item == null ? TABLE[0][2] : item.getSpokesman();
    }

    public static String getSpeaker(String lang) { return spokesmanFor(lang); }
}
