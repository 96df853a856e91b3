/*
 * Holds one static, insertion-ordered raw map, created once when the class loads and shared across
 * the process with no locking of its own.
 */
package app.camera.bridge;

import java.util.LinkedHashMap;

public abstract class CameraRegistry {
    public static final LinkedHashMap registry;

    static {
        registry = new LinkedHashMap();
    }
}
