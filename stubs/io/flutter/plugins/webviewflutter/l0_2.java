// Stand-in for the webview_flutter_android plugin's InstanceManagerHostApi implementation (shrunk name l0_2):
// looks instances up in its instance manager a.
package io.flutter.plugins.webviewflutter;

public class l0_2 {
    public final a0_2 a;

    public l0_2(a0_2 a) {
        this.a = a;
    }
}
