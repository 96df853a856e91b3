// Stand-in (compile only) for a library internal that MultiTaskRunnable names BackgroundExecutor;
// no registry serves it under this name. Only the members those kinds use.
package common;

public class BackgroundExecutor {
}
