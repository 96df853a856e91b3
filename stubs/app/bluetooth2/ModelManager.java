// Stand-in (compile only) for a library internal that BackgroundTask names ModelManager;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth2;

public class ModelManager {
    public String hashSource;
    public Object listener;
    public Object optional;
    public Object prefs;
    public <T> T resolveModel(Object a0, Object a1) { return null; }
}
