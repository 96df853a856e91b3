// Stand-in (compile only) for a library internal that MultiTaskRunnable names MethodChannelWrapper;
// no registry serves it under this name. Only the members those kinds use.
package channel;

public class MethodChannelWrapper {
    public <T> T invokeMethod(Object a0, Object a1, Object a2) { return null; }
}
