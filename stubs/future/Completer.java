// Stand-in (compile only) for a library internal that MultiTaskRunnable names Completer;
// no registry serves it under this name. Only the members those kinds use.
package future;

public class Completer {
}
