// Stand-in for media3's DataSourceException (not served by Maven Central): an I/O error with its
// playback error code (2008: read position out of range).
package datasource;

import java.io.IOException;

public class DataSourceException extends IOException {
    public static final int defaultReason = 2000;
    public final int reason;

    public DataSourceException(String message, int reason) {
        super(message);
        this.reason = reason;
    }
}
