// Stand-in for the webview_flutter_android plugin's WebViewHostApiImpl.WebViewPlatformView: the
// WebView a Flutter platform view shows; destroy releases it. e is its platform view state.
package io.flutter.plugins.webviewflutter;

import android.content.Context;
import android.webkit.WebView;

public class WebViewHostApiImpl$WebViewPlatformView extends WebView {
    public static int e;

    public WebViewHostApiImpl$WebViewPlatformView(Context context) {
        super(context);
    }
}
