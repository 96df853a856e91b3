// Stand-in (compile only) for a library internal that CallbackAdapter names Launcher;
// no registry serves it under this name. Only the members those kinds use.
package app.async;

public class Launcher {
}
