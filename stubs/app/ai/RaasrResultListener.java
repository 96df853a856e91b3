// Stand-in (compile only) for a library internal that AudioFileCallback, PlatformChannelHandler, RaasrPollTask names RaasrResultListener;
// no registry serves it under this name. Only the members those kinds use.
package app.ai;

public class RaasrResultListener {
    public <T> T onFail(Object a0) { return null; }
}
