// Stand-in (compile only) for a library internal that DispatchTask names BackDispatcher;
// no registry serves it under this name. Only the members those kinds use.
package back;

public class BackDispatcher {
}
