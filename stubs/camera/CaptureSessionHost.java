// Stand-in (compile only) for a library internal that TaggedCallback names CaptureSessionHost;
// no registry serves it under this name. Only the members those kinds use.
package camera;

public class CaptureSessionHost {
}
