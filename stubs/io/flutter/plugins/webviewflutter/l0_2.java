// Stand-in for the webview_flutter_android plugin's InstanceManagerHostApi implementation (shrunk name l0_2):
// looks instances up in its instance manager a.
package io.flutter.plugins.webviewflutter;

public class l0_2 {
    public final InstanceManager a;

    public l0_2(InstanceManager a) {
        this.a = a;
    }
}
