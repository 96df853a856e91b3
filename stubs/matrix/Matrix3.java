// Stand-in (compile only) for a library internal that PlatformChannelHandler names Matrix3;
// no registry serves it under this name. Only the members those kinds use.
package matrix;

public class Matrix3 {
    public Object[] values;
}
