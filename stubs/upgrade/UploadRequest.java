// Stand-in for the Qualcomm GAIA upgrade library (not served by any registry)'s upload request: one part of the upgrade file and where it starts.
package upgrade;

public class UploadRequest {
    public final byte[] data;
    public final int offset;

    public UploadRequest(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }
}
