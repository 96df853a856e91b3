/*
 * Outcome of an image download; file may be set even when success is false.
 */
package app.log;

import java.io.File;

public final class DownloadResult {
    public final boolean success;

    public final File file;

    public DownloadResult(boolean success, File file) {
        this.file = file;
        this.success = success;
    }
}
