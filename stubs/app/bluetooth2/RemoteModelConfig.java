// Stand-in (compile only) for a library internal that BackgroundTask names RemoteModelConfig;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth2;

public class RemoteModelConfig {
    public Object code;
    public Object count;
    public Object modelType;
    public Object status;
    public boolean trackDownload;
    public boolean trackFirstUse;
}
