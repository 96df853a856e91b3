// Stand-in for CameraX's SurfaceConfig.ConfigType (shrunk p0): the surface format classes.
package p0;

public enum FormatType {
    PRIV, YUV, JPEG, JPEG_R, RAW
}
