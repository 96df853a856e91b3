// Stand-in (compile only) for a library internal that AppUtils names UseCaseTypes;
// no registry serves it under this name. Only the members those kinds use.
package featuregroup;

public class UseCaseTypes {
    public static <T> T typeOf(Object a0) { return null; }
}
