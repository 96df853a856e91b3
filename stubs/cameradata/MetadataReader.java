// Stand-in for CameraX camera2-pipe's Camera2CameraMetadata: reads characteristics from the framework.
package cameradata;

import android.hardware.camera2.CameraCharacteristics;

import camerameta.MetadataSource;

public class MetadataReader implements MetadataSource {
    private final CameraCharacteristics characteristics;

    public MetadataReader(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    @Override
    public <T> T read(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
