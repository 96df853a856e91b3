// Stand-in (compile only) for a library internal that DispatchConsumer names FetchProgress;
// no registry serves it under this name. Only the members those kinds use.
package app.player.watch;

public class FetchProgress {
}
