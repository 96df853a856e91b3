// Stand-in for the webview_flutter_android plugin's JavaScriptChannel (shrunk name b0_2): a named
// channel whose messages go to Dart on the platform thread's handler.
package io.flutter.plugins.webviewflutter;

import android.os.Handler;

public class b0_2 {
    public final e_2 flutterApi;
    public final String javaScriptChannelName;
    public final Handler platformThreadHandler;

    public b0_2(e_2 flutterApi, String javaScriptChannelName, Handler platformThreadHandler) {
        this.flutterApi = flutterApi;
        this.javaScriptChannelName = javaScriptChannelName;
        this.platformThreadHandler = platformThreadHandler;
    }
}
