// Stand-in (compile only) for a library internal that DispatchTask names OpenHelperDelegate;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth3;

public class OpenHelperDelegate {
    public Object body;
    public Object code;
    public Object subject;
    public OpenHelperDelegate(Object a0) {}
    public OpenHelperDelegate(Object a0, Object a1) {}
    public OpenHelperDelegate() {}
    public <T> T buildRequest(Object a0, Object a1, Object a2, Object a3) { return null; }
    public <T> T retry() { return null; }
    public <T> T send(Object a0) { return null; }
}
