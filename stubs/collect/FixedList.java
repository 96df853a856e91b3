// Stand-in (compile only) for a library internal that DispatchTask names FixedList;
// no registry serves it under this name. Only the members those kinds use.
package collect;

public class FixedList {
    public <T> T contains(Object a0) { return null; }
    public static <T> T copyOf(Object a0) { return null; }
    public <T> T get(Object a0) { return null; }
    public <T> T indexOf(Object a0) { return null; }
    public <T> T isEmpty() { return null; }
    public <T> T size() { return null; }
    public <T> T subList(Object a0, Object a1) { return null; }
}
