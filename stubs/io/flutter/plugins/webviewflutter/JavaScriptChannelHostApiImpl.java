// Stand-in for the webview_flutter_android plugin's JavaScriptChannelHostApiImpl: its instance
// manager, the channel creator, the Flutter API and the platform thread's Handler.
package io.flutter.plugins.webviewflutter;

import android.os.Handler;

public class JavaScriptChannelHostApiImpl {
    public final InstanceManager instanceManager;
    public final Object javaScriptChannelCreator;
    public final e_2 flutterApi;
    public final Handler platformThreadHandler;

    public JavaScriptChannelHostApiImpl(InstanceManager instanceManager, Object javaScriptChannelCreator, e_2 flutterApi, Handler platformThreadHandler) {
        this.instanceManager = instanceManager;
        this.javaScriptChannelCreator = javaScriptChannelCreator;
        this.flutterApi = flutterApi;
        this.platformThreadHandler = platformThreadHandler;
    }
}
