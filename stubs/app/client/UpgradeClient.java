// Stand-in (compile only) for a library internal that DispatchConsumer names UpgradeClient;
// no registry serves it under this name. Only the members those kinds use.
package app.client;

public class UpgradeClient {
    public Object progress;
}
