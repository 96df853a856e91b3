// Stand-in (compile only) for a library internal that DeviceTask names FailureHandler;
// no registry serves it under this name. Only the members those kinds use.
package failure;

public class FailureHandler {
}
