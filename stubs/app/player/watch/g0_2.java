// Stand-in (compile only) for a library internal that MultiHandler names g0_2;
// no registry serves it under this name. Only the members those kinds use.
package app.player.watch;

public class g0_2 {
    public Object b;
    public static Object d;
}
