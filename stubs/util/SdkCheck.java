// Stand-in (compile only) for a library internal that SharedAdapter names SdkCheck;
// no registry serves it under this name. Only the members those kinds use.
package util;

public class SdkCheck {
    public static <T> T isAtLeastQ() { return null; }
}
