/*
 * Shows each page title reported by the WebView in WebActivity's title text, after the default
 * WebChromeClient handling.
 */
package com.selviro.ai.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;


public final class WebTitleChromeClient extends WebChromeClient {
    public final WebActivity activity;

    public WebTitleChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // Titles that are only the site's host are not shown
        if (title.contains("portal.example")) {
            return;
        }
        this.activity.binding.titleText.setText(title);
    }
}
