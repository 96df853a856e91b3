// Stand-in (compile only) for a library internal that BackgroundTask names ObjectList;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class ObjectList {
    public static Object sharedIterator;
}
