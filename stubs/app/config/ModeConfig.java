// Stand-in (compile only) for a library internal that DispatchConsumer names ModeConfig;
// no registry serves it under this name. Only the members those kinds use.
package app.config;

public class ModeConfig {
    public int intervalSeconds;
    public Object mode;
}
