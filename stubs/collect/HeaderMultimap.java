// Stand-in (compile only) for a library internal that DispatchTask names HeaderMultimap;
// no registry serves it under this name. Only the members those kinds use.
package collect;

public class HeaderMultimap {
    public Object entries;
    public <T> T get(Object a0) { return null; }
}
