// Stand-in for Flutter's io.flutter.view.TextureRegistry (Flutter is not served): the registry of
// textures the Dart side draws; FlutterRenderer implements it.
package io.flutter.view;

import android.graphics.SurfaceTexture;

public interface TextureRegistry {
    SurfaceTextureEntry createSurfaceTexture();

    interface SurfaceTextureEntry {
        long id();

        SurfaceTexture surfaceTexture();

        void release();
    }
}
