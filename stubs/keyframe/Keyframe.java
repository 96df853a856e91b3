// Stand-in (compile only) for a library internal that AppUtils names Keyframe;
// no registry serves it under this name. Only the members those kinds use.
package keyframe;

public class Keyframe {
}
