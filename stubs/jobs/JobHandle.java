// Stand-in (compile only) for a library internal that DispatchTask names JobHandle;
// no registry serves it under this name. Only the members those kinds use.
package jobs;

public class JobHandle {
}
