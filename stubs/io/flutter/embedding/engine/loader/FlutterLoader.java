// Stand-in for Flutter's io.flutter.embedding.engine.loader.FlutterLoader: names the app bundle path
// (Flutter's default "flutter_assets"; no bundle is shipped here).
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
