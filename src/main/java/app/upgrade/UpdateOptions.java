/*
 * Value object naming the upgrade file by Uri; uploadFlushed is always false from the one
 * constructor.
 */
package app.upgrade;

import android.net.Uri;

import util.LogFormatter;

import java.util.Objects;

public final class UpdateOptions {
    public final Uri fileLocation;
    public final boolean uploadFlushed;


    public UpdateOptions(Uri fileLocation) {
        this.fileLocation = fileLocation;

        uploadFlushed = false;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UpdateOptions)) return false;

        UpdateOptions that = (UpdateOptions) other;
        // Equality compares fileLocation, null-tolerant through Objects.equals, and uploadFlushed.
        return Objects.equals(this.fileLocation, that.fileLocation) &&
                this.uploadFlushed == that.uploadFlushed;
    }

    @Override
    public int hashCode() {
        // Apart from fixed arguments, the hash takes input only from fileLocation and
        // uploadFlushed, the same fields equals compares.
        int result = fileLocation.hashCode() * 31;
        result = LogFormatter.combineHash(result, 31, false);
        result = LogFormatter.combineHash(result, 31, uploadFlushed);
        result = LogFormatter.combineHash(result, 31, true);

        result = (Integer.hashCode(0) + result) * 31;

        return Boolean.hashCode(false) + result;
    }

    @Override
    public String toString() {
        // isLogged, isUploadAcknowledged, expectedChunkSize and useRwcp are printed as literals,
        // not read from fields.
        return "UpdateOptions(fileLocation=" + fileLocation +
                ", isLogged=" + false +
                ", isUploadFlushed=" + uploadFlushed +
                ", isUploadAcknowledged=" + true +
                ", expectedChunkSize=" + 0 +
                ", useRwcp=" + false + ")";
    }

}
