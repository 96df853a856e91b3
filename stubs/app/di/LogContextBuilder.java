// Stand-in (compile only) for a library internal that BackgroundTask names LogContextBuilder;
// no registry serves it under this name. Only the members those kinds use.
package app.di;

public class LogContextBuilder {
    public Object appId;
    public Object appVersion;
    public Object enabled;
    public Object instanceId;
    public Object label;
    public Object languages;
    public int level;
    public Object modelName;
    public Object sessionInfo;
}
