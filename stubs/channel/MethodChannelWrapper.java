// Stand-in (compile only) for a library internal that MultiTaskRunnable names MethodChannelWrapper;
// no registry serves it under this name. Only the members those kinds use.
package channel;

public class MethodChannelWrapper {
}
