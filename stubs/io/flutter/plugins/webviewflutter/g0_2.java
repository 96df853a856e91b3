// Stand-in for the webview_flutter_android plugin's reply callback (shrunk name g0_2): a takes the
// value Dart answered with.
package io.flutter.plugins.webviewflutter;

public interface g0_2 {
    void a(Object value);
}
