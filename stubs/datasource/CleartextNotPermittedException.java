// Stand-in for media3's HttpDataSource.CleartextNotPermittedException (media3 is not in this build): cleartext HTTP is not allowed.
package datasource;

import java.io.IOException;

public final class CleartextNotPermittedException extends IOException {
    public CleartextNotPermittedException(String message) {
        super(message);
    }
}
