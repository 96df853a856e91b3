// Stand-in (compile only) for a library internal that AppHostApi names StreamConfig;
// no registry serves it under this name. Only the members those kinds use.
package p0;

public class StreamConfig {
    public StreamConfig(Object a0, Object a1, Object a2) {}
    public StreamConfig() {}
}
