// Stand-in (compile only) for a library internal that BitmapRecycler, DigestUpdater, ExtendedIndexSource names Config;
// no registry serves it under this name. Only the members those kinds use.
package Bitmap;

public class Config {
}
