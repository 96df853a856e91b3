// Stand-in (compile only) for a library internal that SharedAdapter names PrefixKey;
// no registry serves it under this name. Only the members those kinds use.
package keyset;

public class PrefixKey {
    public PrefixKey(Object a0) {}
    public PrefixKey() {}
}
