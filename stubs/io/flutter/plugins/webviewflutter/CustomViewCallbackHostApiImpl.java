// Stand-in for the webview_flutter_android plugin's CustomViewCallbackHostApiImpl: looks instances
// up in its instance manager.
package io.flutter.plugins.webviewflutter;

public class CustomViewCallbackHostApiImpl {
    public final InstanceManager instanceManager;

    public CustomViewCallbackHostApiImpl(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }
}
