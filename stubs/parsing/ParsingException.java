// Stand-in for media3's ParserException (not served by Maven Central).
package parsing;

import java.io.IOException;

public class ParsingException extends IOException {
    public ParsingException(String message) {
        super(message);
    }
}
