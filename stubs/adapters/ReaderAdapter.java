// Stand-in (compile only) for a library internal that ResourceHolder names ReaderAdapter;
// no registry serves it under this name. Only the members those kinds use.
package adapters;

public class ReaderAdapter {
    public ReaderAdapter(Object a0, Object a1) {}
    public ReaderAdapter() {}
}
