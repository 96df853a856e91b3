// Stand-in for Flutter's KeyEmbedderResponder: the responder whose state maps each pressed physical
// key to its logical key.
package keyboard;

import java.util.HashMap;

public class KeyState implements KeyEventHandler {
    public final HashMap state = new HashMap();
}
