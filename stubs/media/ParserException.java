// Stand-in for media3's ParserException (media3 is not in this build): media data could not be parsed.
package media;

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
