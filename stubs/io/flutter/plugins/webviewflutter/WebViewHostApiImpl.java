// Stand-in for the webview_flutter_android plugin's WebViewHostApiImpl: b is its instance manager.
package io.flutter.plugins.webviewflutter;

public class WebViewHostApiImpl {
    public final InstanceManager b;

    public WebViewHostApiImpl(InstanceManager b) {
        this.b = b;
    }
}
