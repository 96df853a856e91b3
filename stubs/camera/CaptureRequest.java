// Stand-in (compile only) for a library internal that TaggedCallback names CaptureRequest;
// no registry serves it under this name. Only the members those kinds use.
package camera;

public class CaptureRequest {
}
