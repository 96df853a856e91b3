// Stand-in for the webview_flutter_android plugin's WebViewHostApiImpl: holds its instance manager.
package io.flutter.plugins.webviewflutter;

public class WebViewHostApiImpl {
    public final InstanceManager instanceManager;

    public WebViewHostApiImpl(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }
}
