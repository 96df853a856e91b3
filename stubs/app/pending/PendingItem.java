// Stand-in (compile only) for a library internal that MultiHandler names PendingItem;
// no registry serves it under this name. Only the members those kinds use.
package app.pending;

public class PendingItem {
    public boolean retained;
}
