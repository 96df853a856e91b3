// Stand-in (compile only) for a library internal that ActionDispatcher names Completer;
// no registry serves it under this name. Only the members those kinds use.
package app.future;

public class Completer {
}
