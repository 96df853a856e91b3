/*
 * A WebView that, below API 23 (M), hands its superclass a context made by
 * createConfigurationContext with a new, empty Configuration instead of the caller's context; from
 * API 23 on, the caller's context is passed through.
 */
package com.telrizo.control.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {
    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The same version test is repeated in each of the three constructors; attrs and
        // defStyleAttr pass through unchanged either way.
        super(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? context.createConfigurationContext(new Configuration()) : context, attrs, defStyleAttr);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? context.createConfigurationContext(new Configuration()) : context, attrs);
    }

    public MyWebView(Context context) {
        super(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? context.createConfigurationContext(new Configuration()) : context);
    }
}
