// Stand-in (compile only) for a library internal that Futures names Subscription;
// no registry serves it under this name. Only the members those kinds use.
package app.support;

public class Subscription {
    public Object support;
}
