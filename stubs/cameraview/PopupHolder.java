// Stand-in (compile only) for a library internal that MultiTaskRunnable names PopupHolder;
// no registry serves it under this name. Only the members those kinds use.
package cameraview;

public class PopupHolder {
}
