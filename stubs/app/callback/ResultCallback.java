// Stand-in (compile only) for a library internal that DispatchTask names ResultCallback;
// no registry serves it under this name. Only the members those kinds use.
package app.callback;

public class ResultCallback {
}
