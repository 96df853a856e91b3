// Stand-in for the webview_flutter_android plugin's WebChromeClient (shrunk name g_2), created for
// Dart with the Flutter API it reports to.
package io.flutter.plugins.webviewflutter;

import android.webkit.WebChromeClient;

public class g_2 extends WebChromeClient {
    public final e_2 flutterApi;

    public g_2(e_2 flutterApi) {
        this.flutterApi = flutterApi;
    }
}
