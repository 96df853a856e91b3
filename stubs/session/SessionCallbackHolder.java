// Stand-in (compile only) for a library internal that DeviceTask names SessionCallbackHolder;
// no registry serves it under this name. Only the members those kinds use.
package session;

public class SessionCallbackHolder {
    public <T> T forward(Object a0, Object a1) { return null; }
    public <T> T submit(Object a0, Object a1) { return null; }
}
