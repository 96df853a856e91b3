// Stand-in for CameraX's Quirks: the quirks that apply to one camera.
package cameracore;

public class QuirkSet {
    public final java.util.List<Object> all;

    public QuirkSet(java.util.List<Object> all) {
        this.all = all;
    }

    public boolean contains(Class<?> type) {
        for (Object quirk : all) {
            if (type.isInstance(quirk)) {
                return true;
            }
        }
        return false;
    }

    public <T> T get(Class<T> type) {
        for (Object quirk : all) {
            if (type.isInstance(quirk)) {
                return type.cast(quirk);
            }
        }
        return null;
    }
}
