// Stand-in (compile only) for a library internal that ActionRunnable names OtaCallback;
// no registry serves it under this name. Only the members those kinds use.
package app.ota;

public class OtaCallback {
    public Object engine;
}
