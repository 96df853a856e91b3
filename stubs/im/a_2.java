// Stand-in for Flutter's FlutterPlugin.FlutterPluginBinding under its shrunk name im.a_2:
// a = application context, c = binary messenger, d = texture registry.
package im;

import android.content.Context;

import io.flutter.embedding.engine.renderer.m_2;
import io.flutter.plugin.common.BinaryMessenger;

public class a_2 {
    public final Context a;
    public final BinaryMessenger c;
    public final m_2 d;

    public a_2(Context context, BinaryMessenger messenger, m_2 textureRegistry) {
        this.a = context;
        this.c = messenger;
        this.d = textureRegistry;
    }
}
