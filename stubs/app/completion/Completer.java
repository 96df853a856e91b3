// Stand-in (compile only) for a library internal that CallbackAdapter names Completer;
// no registry serves it under this name. Only the members those kinds use.
package app.completion;

public class Completer {
}
