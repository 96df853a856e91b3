/*
 * Maps a locale to 1 when its language is Chinese, whatever its region, and to 2 otherwise.
 */
package app.util;

import java.util.Locale;

public abstract class LocaleUtils{
    
    public static int languageVariant(Locale locale){
        if(Locale.CHINESE.getLanguage().equals(locale.getLanguage())){
            return 1;
        }
        return 2;
    }
}
