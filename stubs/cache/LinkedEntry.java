// Stand-in (compile only) for a library internal that PlatformChannelHandler names LinkedEntry;
// no registry serves it under this name. Only the members those kinds use.
package cache;

public class LinkedEntry {
    public Object key;
    public Object next;
    public Object prev;
    public Object values;
    public LinkedEntry(Object a0) {}
    public LinkedEntry() {}
}
