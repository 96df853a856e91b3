// Stand-in (compile only) for a library internal that TaggedCallback names CaptureResult;
// no registry serves it under this name. Only the members those kinds use.
package capture;

public class CaptureResult {
}
