// Stand-in (compile only) for a library internal that DeviceTask names AppGlobals;
// no registry serves it under this name. Only the members those kinds use.
package globals;

public class AppGlobals {
    public static Object context;
}
