// Stand-in for the webview_flutter_android plugin's GeolocationPermissionsCallbackHostApiImpl:
// looks instances up in its instance manager.
package io.flutter.plugins.webviewflutter;

public class GeolocationPermissionsCallbackHostApiImpl {
    public final InstanceManager instanceManager;

    public GeolocationPermissionsCallbackHostApiImpl(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }
}
