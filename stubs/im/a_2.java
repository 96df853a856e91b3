// Stand-in for Flutter's FlutterPlugin.FlutterPluginBinding under its shrunk name im.a_2:
// a = application context, c = binary messenger, d = texture registry.
package im;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.view.TextureRegistry;

public class a_2 {
    public final Context a;
    public final BinaryMessenger c;
    public final TextureRegistry d;

    public a_2(Context context, BinaryMessenger messenger, TextureRegistry textureRegistry) {
        this.a = context;
        this.c = messenger;
        this.d = textureRegistry;
    }
}
