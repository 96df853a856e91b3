// Stand-in (compile only) for a library internal that MultiTaskRunnable names SessionConfig;
// no registry serves it under this name. Only the members those kinds use.
package camera;

public class SessionConfig {
}
