// Stand-in for Flutter's FlutterRenderer (the TextureRegistry) under its shrunk name m_2:
// d() = createSurfaceTexture(), a new entry with the next texture id. No engine draws them here.
package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;

public class m_2 {
    private long nextId;

    public synchronized j d() {
        SurfaceTexture texture = new SurfaceTexture(0);
        return new j(nextId++, new SurfaceTextureWrapper(texture));
    }
}
