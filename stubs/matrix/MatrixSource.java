// Stand-in (compile only) for a library internal that PlatformChannelHandler names MatrixSource;
// no registry serves it under this name. Only the members those kinds use.
package matrix;

public class MatrixSource {
}
