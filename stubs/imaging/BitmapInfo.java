// Stand-in (compile only) for a library internal that AppUtils names BitmapInfo;
// no registry serves it under this name. Only the members those kinds use.
package imaging;

public class BitmapInfo {
}
