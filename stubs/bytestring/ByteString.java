// Stand-in (compile only) for a library internal that AppUtils names ByteString;
// no registry serves it under this name. Only the members those kinds use.
package bytestring;

public class ByteString {
    public Object utf8;
    public ByteString(Object a0) {}
    public ByteString() {}
}
