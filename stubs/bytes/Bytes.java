// Stand-in (compile only) for a library internal that SharedAdapter names Bytes;
// no registry serves it under this name. Only the members those kinds use.
package bytes;

public class Bytes {
    public Object data;
    public static <T> T copyFrom(Object a0) { return null; }
}
