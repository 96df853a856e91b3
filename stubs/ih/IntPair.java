// Stand-in (compile only) for a library internal that AppHostApi names IntPair;
// no registry serves it under this name. Only the members those kinds use.
package ih;

public class IntPair {
    public IntPair(Object a0, Object a1) {}
    public IntPair() {}
}
