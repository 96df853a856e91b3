// Stand-in for the webview_flutter_android plugin's kind-merged Flutter API reply (shrunk name f_2);
// a is its kind.
package io.flutter.plugins.webviewflutter;

public class f_2 {
    public final int a;

    public f_2(int a) {
        this.a = a;
    }
}
