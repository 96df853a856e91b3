// Stand-in for the webview_flutter_android plugin's WebChromeClientHostApiImpl: its instance
// manager and the Flutter API the created clients report to.
package io.flutter.plugins.webviewflutter;

import android.webkit.WebChromeClient;

public class WebChromeClientHostApiImpl {
    public final InstanceManager instanceManager;
    public final e_2 flutterApi;

    public WebChromeClientHostApiImpl(InstanceManager instanceManager, e_2 flutterApi) {
        this.instanceManager = instanceManager;
        this.flutterApi = flutterApi;
    }

    /** The WebChromeClient created for Dart, with the Flutter API it reports to. */
    public static class WebChromeClientImpl extends WebChromeClient {
        public final e_2 flutterApi;

        public WebChromeClientImpl(e_2 flutterApi) {
            this.flutterApi = flutterApi;
        }
    }
}
