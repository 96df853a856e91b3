// Stand-in for flutter_boost's FlutterBoostDelegate (under the app's made-up name): opens a route.
package kg;

public interface PageDelegate {
    /** pushFlutterRoute */
    void openPage(RouteOptions request);
}
