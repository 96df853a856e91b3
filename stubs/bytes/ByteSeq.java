// Stand-in (compile only) for a library internal that ResourceHolder names ByteSeq;
// no registry serves it under this name. Only the members those kinds use.
package bytes;

public class ByteSeq {
    public Object array;
    public static <T> T copyFrom(Object a0) { return null; }
}
