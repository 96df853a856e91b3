// Stand-in (compile only) for a library internal that DispatchConsumer names ClientSession;
// no registry serves it under this name. Only the members those kinds use.
package app.session;

public class ClientSession {
    public <T> T addFetchProgress(Object a0) { return null; }
    public <T> T addResultSink(Object a0) { return null; }
    public <T> T addUpgradeManager(Object a0) { return null; }
}
