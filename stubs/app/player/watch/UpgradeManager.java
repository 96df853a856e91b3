// Stand-in (compile only) for a library internal that DispatchConsumer names UpgradeManager;
// no registry serves it under this name. Only the members those kinds use.
package app.player.watch;

public class UpgradeManager {
    public UpgradeManager(Object a0) {}
    public UpgradeManager() {}
}
