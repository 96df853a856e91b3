// Stand-in (compile only) for a library internal that TaggedCallback names CaptureRequester;
// no registry serves it under this name. Only the members those kinds use.
package capture;

public class CaptureRequester {
}
