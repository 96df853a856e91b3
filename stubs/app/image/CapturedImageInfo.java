// Stand-in (compile only) for a library internal that CallbackAdapter names CapturedImageInfo;
// no registry serves it under this name. Only the members those kinds use.
package app.image;

public class CapturedImageInfo {
}
