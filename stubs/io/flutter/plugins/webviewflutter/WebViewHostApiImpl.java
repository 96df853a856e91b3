// Stand-in for the webview_flutter_android plugin's WebViewHostApiImpl: b is its instance manager.
package io.flutter.plugins.webviewflutter;

public class WebViewHostApiImpl {
    public final a0_2 b;

    public WebViewHostApiImpl(a0_2 b) {
        this.b = b;
    }
}
