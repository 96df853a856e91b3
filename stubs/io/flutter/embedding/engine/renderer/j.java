// Stand-in for Flutter's FlutterRenderer.SurfaceTextureRegistryEntry under its shrunk name j:
// a = the texture id the Dart side draws, b = its SurfaceTexture; release() frees it.
package io.flutter.embedding.engine.renderer;

public class j {
    public final long a;
    public final SurfaceTextureWrapper b;

    public j(long id, SurfaceTextureWrapper wrapper) {
        this.a = id;
        this.b = wrapper;
    }

    public void release() {
        b.surfaceTexture().release();
    }
}
