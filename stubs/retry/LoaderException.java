// Stand-in for media3's Loader.UnexpectedLoaderException (not served by Maven Central).
package retry;

import java.io.IOException;

public class LoaderException extends IOException {
    public LoaderException(Throwable cause) {
        super(cause);
    }
}
