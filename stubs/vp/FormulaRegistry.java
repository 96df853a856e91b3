// Stand-in (compile only) for a library internal that AppHostApi names FormulaRegistry;
// no registry serves it under this name. Only the members those kinds use.
package vp;

public class FormulaRegistry {
    public static Object entries;
}
