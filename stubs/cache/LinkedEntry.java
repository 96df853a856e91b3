// Stand-in for Glide's GroupedLinkedMap.LinkedEntry: one key and its values in a circular list.
package cache;

import java.util.ArrayList;

public class LinkedEntry {
    public final Object key;
    public ArrayList values;
    public LinkedEntry next;
    public LinkedEntry prev;

    public LinkedEntry(Object key) {
        this.key = key;
        this.next = this;
        this.prev = this;
    }
}
