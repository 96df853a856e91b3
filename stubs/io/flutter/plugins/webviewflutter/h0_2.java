// Stand-in for the webview_flutter_android plugin's file chooser request (shrunk name h0_2): a is
// whether the result is still wanted, b the ValueCallback that takes the chosen Uris.
package io.flutter.plugins.webviewflutter;

public class h0_2 {
    public boolean a;
    public final Object b;

    public h0_2(boolean a, Object b) {
        this.a = a;
        this.b = b;
    }
}
