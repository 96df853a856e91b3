// Stand-in (compile only) for a library internal that ActionRunnable names d_2;
// no registry serves it under this name. Only the members those kinds use.
package io.flutter.plugin.platform;

public class d_2 {
    public Object b;
}
