// Stand-in (compile only) for a library internal that TaggedCallback names SurfaceProducer;
// no registry serves it under this name. Only the members those kinds use.
package app.dispatch;

public class SurfaceProducer {
}
