// Stand-in (compile only) for a library internal that TaggedCallback names CaptureConfig;
// no registry serves it under this name. Only the members those kinds use.
package viewfinder;

public class CaptureConfig {
}
