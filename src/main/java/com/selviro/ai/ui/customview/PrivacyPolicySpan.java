/*
 * Opens WebActivity with the privacy policy when the span is tapped. The URL is read from
 * ServiceHolder.settings.privacyPolicyUrls for the device language, falling back to the English
 * entry, and the link is drawn without an underline.
 */
package com.selviro.ai.ui.customview;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.state.ServerSettings;
import app.state.ServiceHolder;

import com.selviro.ai.R;
import com.selviro.ai.ui.WebActivity;

import app.util.DeviceUtils;
import app.util.TextUtils2;

import java.util.Locale;

public final class PrivacyPolicySpan extends ClickableSpan {
    @Override
    public final void onClick(View widget) {
        Context context = widget.getContext();
        Intent intent = new Intent(context, WebActivity.class);

        // Only the language part of the locale is the key, so "fr" serves both France and Canada.
        Locale locale = DeviceUtils.getLocale(context);
        ServerSettings settings = ServiceHolder.settings;
        String language = locale.getLanguage();
        String url = (String) settings.privacyPolicyUrls.get(language);
        // Remains empty if neither language has an entry, and WebActivity then gets an empty url
        // extra.
        String resolvedUrl = "";
        if (url == null) {
            url = "";
        }
        // Fall back to the English page when none exists for the current language
        if (TextUtils2.isEmpty(url)) {
            String fallbackLanguage = Locale.ENGLISH.getLanguage();
            url = (String) settings.privacyPolicyUrls.get(fallbackLanguage);
            if (url != null) {
                resolvedUrl = url;
            }
        } else {
            resolvedUrl = url;
        }

        // The localized title and the resolved URL travel as the extras keyed "title" and "url".
        intent.putExtra("title", context.getString(R.string.ysai_privacy_policy));
        intent.putExtra("url", resolvedUrl);

        context.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // 取消连接的下划线
        ds.setUnderlineText(false);
    }
}
