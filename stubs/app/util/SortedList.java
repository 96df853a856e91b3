// Stand-in (compile only) for a library internal that SharedAdapter names SortedList;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class SortedList {
    public static <T> T of(Object a0) { return null; }
}
