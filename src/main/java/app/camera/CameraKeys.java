package app.camera;

import java.util.HashMap;

/**
 * This class defines a set of keys that can be set or retrieved from various camera configuration
 * objects.
 */
public abstract class CameraKeys {

    static {
        // Reads the key map so that its class is initialized before the keys below are created.
        HashMap keyMap = c0.q0_2.c;
    }

    /**
     * These keys are declared after the static block. Java runs static initializers in textual
     * order, so each key is created only once that block has run.
     */
    public static final c0.q0_2 EXTENSION_MODE =
            ed.c1_2.a("androidx.camera.camera2.pipe.extensionMode",
                    mo.r_2.a(Integer.class)
            );

    /** Tag object attached to capture requests. */
    public static final c0.q0_2 CAPTURE_REQUEST_TAG =
            ed.c1_2.a("androidx.camera.camera2.pipe.captureRequestTag",
                    mo.r_2.a(Object.class));

    public static final c0.q0_2 IGNORE_3A_REQUIRED_PARAMETERS =
            ed.c1_2.a("androidx.camera.camera2.pipe.ignore3ARequiredParameters",
                    mo.r_2.a(Boolean.class));
}
