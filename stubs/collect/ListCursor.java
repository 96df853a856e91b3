// Stand-in (compile only) for a library internal that DispatchTask, SharedAdapter names ListCursor;
// no registry serves it under this name. Only the members those kinds use.
package collect;

public class ListCursor {
}
