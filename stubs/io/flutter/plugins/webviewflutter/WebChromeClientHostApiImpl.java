// Stand-in for the webview_flutter_android plugin's WebChromeClientHostApiImpl: b is its instance
// manager, c the Flutter API the created clients report to.
package io.flutter.plugins.webviewflutter;

public class WebChromeClientHostApiImpl {
    public final a0_2 b;
    public final e_2 c;

    public WebChromeClientHostApiImpl(a0_2 b, e_2 c) {
        this.b = b;
        this.c = c;
    }
}
