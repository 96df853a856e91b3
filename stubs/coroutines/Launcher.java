// Stand-in (compile only) for a library internal that ResourceHolder names Launcher;
// no registry serves it under this name. Only the members those kinds use.
package coroutines;

public class Launcher {
}
