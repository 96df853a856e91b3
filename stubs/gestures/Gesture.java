// Stand-in (compile only) for a library internal that AppUtils names Gesture;
// no registry serves it under this name. Only the members those kinds use.
package gestures;

public class Gesture {
}
