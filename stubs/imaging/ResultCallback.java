// Stand-in (compile only) for a library internal that ResourceHolder names ResultCallback;
// no registry serves it under this name. Only the members those kinds use.
package imaging;

public class ResultCallback {
}
