// Stand-in (compile only) for a library internal that CallbackAdapter names CoroutineScope;
// no registry serves it under this name. Only the members those kinds use.
package app.scope;

public class CoroutineScope {
}
