// Stand-in for the Qualcomm GAIA upgrade library (not served by any registry)'s uploader: sends one request's data and tells its callback when done.
package upgrade;

import tasks.UploadCallback;

public interface UploadHelper {
    void upload(byte[] data, int offset, UploadCallback callback);

    void cancel();
}
