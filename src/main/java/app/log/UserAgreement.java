/*
 * Opens WebActivity on the user agreement URL chosen by the device language, passing a title and
 * url as extras.
 */
package app.log;

import android.content.Context;
import android.content.Intent;

import app.state.ServerSettings;
import app.state.ServiceHolder;

import app.util.DeviceUtils;
import app.util.TextUtils2;

import com.selviro.ai.R;
import com.selviro.ai.ui.WebActivity;

import java.util.Locale;

public abstract class UserAgreement {

    public static String userAgreementUrl;

    public static void openUserAgreement(Context context) {
        Intent i = new Intent(context, WebActivity.class);

        Locale locale = DeviceUtils.getLocale(context);
        ServerSettings settings = ServiceHolder.instance;
        String language = locale.getLanguage();
        // Lookup order: agreementUrls under the device language, then fallbackAgreementUrls under
        // "en" if the first is missing or blank, else "". For example, a device set to "fr" with
        // no "fr" entry gets the English fallback.
        String url = (String) settings.agreementUrls.get(language);
        if (url == null) {
            url = "";
        }
        if (TextUtils2.isBlank(url)) {
            url = (String) settings.fallbackAgreementUrls.get(Locale.ENGLISH.getLanguage());
            if (url == null) {
                url = "";
            }
        }

        i.putExtra("title", context.getString(R.string.ysai_user_agreement));
        i.putExtra("url", url);
        context.startActivity(i);
    }
}
