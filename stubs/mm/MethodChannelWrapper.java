// Stand-in (compile only) for a library internal that BackgroundTask names MethodChannelWrapper;
// no registry serves it under this name. Only the members those kinds use.
package mm;

public class MethodChannelWrapper {
}
