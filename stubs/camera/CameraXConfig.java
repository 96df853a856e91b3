// Stand-in (compile only) for a library internal that TaggedCallback names CameraXConfig;
// no registry serves it under this name. Only the members those kinds use.
package camera;

public class CameraXConfig {
    public Object executor;
}
