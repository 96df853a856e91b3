// Stand-in (compile only) for a library internal that RaasrModelImpl2 names RaasrUploadCallback;
// no registry serves it under this name. Only the members those kinds use.
package app.ai;

public class RaasrUploadCallback {
    public RaasrUploadCallback(Object a0, Object a1, Object a2) {}
    public RaasrUploadCallback() {}
}
