// Stand-in (compile only) for a library internal that ActionRunnable, DispatchTask names Checks;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class Checks {
}
