// Stand-in (compile only) for a library internal that DeviceTask names DownloadCallback;
// no registry serves it under this name. Only the members those kinds use.
package net;

public class DownloadCallback {
    public DownloadCallback(Object a0, Object a1, Object a2) {}
    public DownloadCallback() {}
}
