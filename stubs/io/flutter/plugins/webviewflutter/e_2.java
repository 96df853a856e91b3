// Stand-in for the webview_flutter_android plugin's Flutter-side API holder (shrunk name e_2):
// the messenger and instance manager the created clients call back through.
package io.flutter.plugins.webviewflutter;

public class e_2 {
    public final Object messenger;
    public final InstanceManager instanceManager;

    public e_2(Object messenger, InstanceManager instanceManager) {
        this.messenger = messenger;
        this.instanceManager = instanceManager;
    }
}
