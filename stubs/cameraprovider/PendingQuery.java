// Stand-in (compile only) for a library internal that MultiTaskRunnable names PendingQuery;
// no registry serves it under this name. Only the members those kinds use.
package cameraprovider;

public class PendingQuery {
    public Object callback;
}
