// Stand-in (compile only) for a library internal that MultiHandler names ItemTracker;
// no registry serves it under this name. Only the members those kinds use.
package app.tracker;

public class ItemTracker {
    public Object items;
}
