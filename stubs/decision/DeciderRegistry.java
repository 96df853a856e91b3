// Stand-in (compile only) for a library internal that DispatchTask names DeciderRegistry;
// no registry serves it under this name. Only the members those kinds use.
package decision;

public class DeciderRegistry {
    public Object active;
    public Object byKey;
    public Object pending;
    public <T> T notifyDecider(Object a0) { return null; }
}
