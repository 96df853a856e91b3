// Stand-in (compile only) for a library internal that ResourceHolder names ComparatorHolder;
// no registry serves it under this name. Only the members those kinds use.
package sorting;

public class ComparatorHolder {
    public ComparatorHolder(Object a0) {}
    public ComparatorHolder() {}
}
