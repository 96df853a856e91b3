/*
 * Keeps web links inside WebActivity's WebView and hands every other URL to the system as an
 * ACTION_VIEW intent.
 */
package com.selviro.ai.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebActivityViewClient extends WebViewClient {

    public final WebActivity activity;

    public WebActivityViewClient(WebActivity webActivity) {
        activity = webActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView wv, WebResourceRequest req) {
        Uri url = req.getUrl();
        String scheme = url.getScheme();
        // This is a substring test, so both http and https stay in the WebView; a null scheme
        // falls through to the intent.
        if (scheme != null && scheme.contains("http")) {
            return super.shouldOverrideUrlLoading(wv, req);
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true tells the WebView not to load the URL itself, even when starting the
        // intent failed.
        return true;
    }
}
