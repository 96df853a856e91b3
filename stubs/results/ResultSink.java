// Stand-in (compile only) for a library internal that PlatformChannelHandler names ResultSink;
// no registry serves it under this name. Only the members those kinds use.
package results;

public class ResultSink {
    public ResultSink(Object a0) {}
    public ResultSink() {}
}
