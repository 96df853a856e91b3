// Stand-in (compile only) for a library internal that BackgroundTask names KeyValuePair;
// no registry serves it under this name. Only the members those kinds use.
package wn;

public class KeyValuePair {
    public KeyValuePair(Object a0, Object a1) {}
    public KeyValuePair() {}
}
