// Stand-in (compile only) for a library internal that AppHostApi names BackgroundExecutor;
// no registry serves it under this name. Only the members those kinds use.
package na;

public class BackgroundExecutor {
}
