// Stand-in for the webview_flutter_android plugin's WebChromeClientHostApiImpl: b is its instance
// manager, c the Flutter API the created clients report to.
package io.flutter.plugins.webviewflutter;

import android.webkit.WebChromeClient;

public class WebChromeClientHostApiImpl {
    public final InstanceManager b;
    public final e_2 c;

    public WebChromeClientHostApiImpl(InstanceManager b, e_2 c) {
        this.b = b;
        this.c = c;
    }

    /** The WebChromeClient created for Dart, with the Flutter API it reports to. */
    public static class WebChromeClientImpl extends WebChromeClient {
        public final e_2 flutterApi;

        public WebChromeClientImpl(e_2 flutterApi) {
            this.flutterApi = flutterApi;
        }
    }
}
