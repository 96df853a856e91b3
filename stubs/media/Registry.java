// Stand-in for a list library's model registry (library internals under a made-up name): models cached by
// position.
package media;

import java.util.HashMap;

public final class Registry {
    public final Cache cache = new Cache();

    public static final class Cache {
        public final HashMap<Integer, ItemModel> entries = new HashMap<>();
    }
}
