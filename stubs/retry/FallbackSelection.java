// Stand-in (compile only) for a library internal that AppUtils names FallbackSelection;
// no registry serves it under this name. Only the members those kinds use.
package retry;

public class FallbackSelection {
    public FallbackSelection(Object a0, Object a1) {}
    public FallbackSelection() {}
}
