// Stand-in for the webview_flutter_android plugin's GeolocationPermissionsCallbackHostApi implementation (shrunk name b_2):
// looks instances up in its instance manager a.
package io.flutter.plugins.webviewflutter;

public class b_2 {
    public final a0_2 a;

    public b_2(a0_2 a) {
        this.a = a;
    }
}
