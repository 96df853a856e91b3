// Stand-in (compile only) for a library internal that MultiTaskRunnable names NativeBleScanner;
// no registry serves it under this name. Only the members those kinds use.
package ble;

public class NativeBleScanner {
    public Object callback;
    public Object context;
    public Object lastDevice;
    public Object leScanner;
    public Object scanCallback;
    public boolean scanning;
    public Object targetMac;
    public NativeBleScanner(Object a0) {}
    public NativeBleScanner() {}
    public <T> T stopScan() { return null; }
}
