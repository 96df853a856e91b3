// Stand-in for media3's HttpDataSource.CleartextNotPermittedException (not served by Maven Central):
// cleartext HTTP was refused by the network security policy.
package datasource;

import java.io.IOException;

public class SourceException extends IOException {
    public SourceException(String message) {
        super(message);
    }
}
