// Stand-in (compile only) for a library internal that BackgroundTask names ModelSource;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth2;

public class ModelSource {
}
