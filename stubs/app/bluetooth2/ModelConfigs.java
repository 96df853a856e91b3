// Stand-in (compile only) for a library internal that BackgroundTask names ModelConfigs;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth2;

public class ModelConfigs {
    public static Object logger;
}
