// Stand-in (compile only) for a library internal that DispatchConsumer names StopReason;
// no registry serves it under this name. Only the members those kinds use.
package app.codec;

public class StopReason {
}
