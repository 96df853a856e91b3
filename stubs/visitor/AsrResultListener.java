// Stand-in (compile only) for a library internal that ResourceHolder names AsrResultListener;
// no registry serves it under this name. Only the members those kinds use.
package visitor;

public class AsrResultListener {
    public String text;
    public <T> T append(Object a0) { return null; }
    public static <T> T setSpans(Object a0, Object a1, Object a2, Object a3) { return null; }
}
