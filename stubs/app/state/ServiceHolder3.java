// Stand-in (compile only) for a library internal that DispatchTask names ServiceHolder3;
// no registry serves it under this name. Only the members those kinds use.
package app.state;

public class ServiceHolder3 {
    public static Object defaultInstance;
}
