// Stand-in (compile only) for a library internal that SharedAdapter names ImageType;
// no registry serves it under this name. Only the members those kinds use.
package ImageHeaderParser;

public class ImageType {
}
