// Stand-in for the webview_flutter_android plugin's Flutter-side API holder (shrunk name e_2):
// the messenger and instance manager the created clients call back through.
package io.flutter.plugins.webviewflutter;

public class e_2 {
    public final Object messenger;
    public final a0_2 instanceManager;

    public e_2(Object messenger, a0_2 instanceManager) {
        this.messenger = messenger;
        this.instanceManager = instanceManager;
    }
}
