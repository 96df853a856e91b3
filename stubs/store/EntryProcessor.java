// Stand-in for an unserved library's entry processor: handles one key with its map entry.
package store;

import java.util.Map;

public interface EntryProcessor {
    void process(Object key, Map.Entry entry);
}
