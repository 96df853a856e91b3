// Stand-in (compile only) for a library internal that DispatchConsumer, KeepAliveHandler names ResultSink;
// no registry serves it under this name. Only the members those kinds use.
package app.result;

public class ResultSink {
    public ResultSink(Object a0) {}
    public ResultSink() {}
}
