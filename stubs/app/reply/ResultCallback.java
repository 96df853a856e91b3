// Stand-in (compile only) for a library internal that KeepAliveHandler names ResultCallback;
// no registry serves it under this name. Only the members those kinds use.
package app.reply;

public class ResultCallback {
}
