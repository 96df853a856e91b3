// Stand-in (compile only) for a library internal that RunnableTask names PickerCallback;
// no registry serves it under this name. Only the members those kinds use.
package app.picker;

public class PickerCallback {
    public <T> T onPhotosChosen(Object a0) { return null; }
}
