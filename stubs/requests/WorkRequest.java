// Stand-in (compile only) for a library internal that DeviceTask names WorkRequest;
// no registry serves it under this name. Only the members those kinds use.
package requests;

public class WorkRequest {
}
