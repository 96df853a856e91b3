// Stand-in for Flutter's io.flutter.embedding.engine.renderer.FlutterRenderer as the TextureRegistry:
// createSurfaceTexture() makes a new entry with the next texture id. No engine draws them here.
package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;

import io.flutter.view.TextureRegistry;

public class FlutterRenderer implements TextureRegistry {
    private long nextId;

    @Override
    public synchronized SurfaceTextureEntry createSurfaceTexture() {
        SurfaceTexture texture = new SurfaceTexture(0);
        return new SurfaceTextureRegistryEntry(nextId++, new SurfaceTextureWrapper(texture));
    }

    /** One texture entry: the id the Dart side draws and its SurfaceTexture; release() frees it. */
    final class SurfaceTextureRegistryEntry implements SurfaceTextureEntry {
        private final long id;
        private final SurfaceTextureWrapper textureWrapper;

        SurfaceTextureRegistryEntry(long id, SurfaceTextureWrapper textureWrapper) {
            this.id = id;
            this.textureWrapper = textureWrapper;
        }

        @Override
        public long id() {
            return id;
        }

        @Override
        public SurfaceTexture surfaceTexture() {
            return textureWrapper.surfaceTexture();
        }

        @Override
        public void release() {
            textureWrapper.surfaceTexture().release();
        }
    }
}
