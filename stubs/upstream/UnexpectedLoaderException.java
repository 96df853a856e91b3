// Stand-in for media3's Loader.UnexpectedLoaderException (media3 is not in this build): a load failed with a non-IO throwable.
package upstream;

import java.io.IOException;

public final class UnexpectedLoaderException extends IOException {
    public UnexpectedLoaderException(Throwable cause) {
        super("Unexpected " + cause.getClass().getSimpleName() + ": " + cause.getMessage(), cause);
    }
}
