// Stand-in for the webview_flutter_android plugin's CustomViewCallbackHostApi implementation (shrunk name c_2):
// looks instances up in its instance manager a.
package io.flutter.plugins.webviewflutter;

public class c_2 {
    public final a0_2 a;

    public c_2(a0_2 a) {
        this.a = a;
    }
}
