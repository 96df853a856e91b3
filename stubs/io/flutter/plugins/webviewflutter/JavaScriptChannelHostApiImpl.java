// Stand-in for the webview_flutter_android plugin's JavaScriptChannelHostApiImpl: a is its instance
// manager, b the channel creator, c the Flutter API, d the platform thread's Handler.
package io.flutter.plugins.webviewflutter;

import android.os.Handler;

public class JavaScriptChannelHostApiImpl {
    public final InstanceManager a;
    public final Object b;
    public final e_2 c;
    public final Handler d;

    public JavaScriptChannelHostApiImpl(InstanceManager a, Object b, e_2 c, Handler d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
