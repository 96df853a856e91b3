// Stand-in (compile only) for a library internal that SharedAdapter names SppManager;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth.spp;

public class SppManager {
    public static Object instance;
    public Object observerRegistry;
    public SppManager(Object a0) {}
    public SppManager() {}
}
