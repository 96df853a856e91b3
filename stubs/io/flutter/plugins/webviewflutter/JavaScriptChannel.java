// Stand-in for the webview_flutter_android plugin's JavaScriptChannel: a named channel whose
// messages go to Dart on the platform thread's handler.
package io.flutter.plugins.webviewflutter;

import android.os.Handler;

public class JavaScriptChannel {
    public final e_2 flutterApi;
    public final String javaScriptChannelName;
    public final Handler platformThreadHandler;

    public JavaScriptChannel(e_2 flutterApi, String javaScriptChannelName, Handler platformThreadHandler) {
        this.flutterApi = flutterApi;
        this.javaScriptChannelName = javaScriptChannelName;
        this.platformThreadHandler = platformThreadHandler;
    }
}
