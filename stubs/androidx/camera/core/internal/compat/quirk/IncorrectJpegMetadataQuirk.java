// Stand-in (compile only) for a library internal that ResourceHolder names IncorrectJpegMetadataQuirk;
// no registry serves it under this name. Only the members those kinds use.
package androidx.camera.core.internal.compat.quirk;

public class IncorrectJpegMetadataQuirk {
}
