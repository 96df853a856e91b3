// Stand-in for CameraX's DynamicRange (camera-core): the encoding and bit depth the GL renderer is set up for.
package camera;

public class CameraSettings {
    public final int encoding;
    public final int bitDepth;

    public CameraSettings(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }
}
