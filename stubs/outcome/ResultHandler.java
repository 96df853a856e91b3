// Stand-in (compile only) for a library internal that DeviceTask names ResultHandler;
// no registry serves it under this name. Only the members those kinds use.
package outcome;

public class ResultHandler {
}
