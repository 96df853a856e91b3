// Stand-in (compile only) for a library internal that AppUtils names HexDigits;
// no registry serves it under this name. Only the members those kinds use.
package hex;

public class HexDigits {
    public static int decodeDigit(Object a0) { return 0; }
}
