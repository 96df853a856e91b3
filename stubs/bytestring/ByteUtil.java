// Stand-in (compile only) for a library internal that AppUtils names ByteUtil;
// no registry serves it under this name. Only the members those kinds use.
package bytestring;

public class ByteUtil {
    public static <T> T checkOffsetAndCount(Object a0, Object a1, Object a2) { return null; }
}
