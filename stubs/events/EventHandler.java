// Stand-in (compile only) for a library internal that AppUtils names EventHandler;
// no registry serves it under this name. Only the members those kinds use.
package events;

public class EventHandler {
    public Object a(String algorithm, java.security.Provider provider) { return null; }
    public void addListener(lifecycle.LifecycleListener listener) {}
    public void apply(android.graphics.Bitmap bitmap, imaging.BitmapInfo info) {}
    public gestures.Gesture createGesture(int gesture, int context) { return null; }
    public CharSequence f(androidx.preference.Preference preference) { return null; }
    public keyframe.Keyframe getCurrentKeyframe() { return null; }
    public float getEndProgress() { return 0; }
    public long getEndTime() { return 0; }
    public gestures.Gesture[] getGestures() { return null; }
    public int getPrimaryValue() { return 0; }
    public int getSecondaryValue() { return 0; }
    public float getStartProgress() { return 0; }
    public long getStartTime() { return 0; }
    public boolean hasValueChanged(float progress) { return false; }
    public void initializeExtractor(android.media.MediaExtractor extractor, Object source) {}
    public void initializeRetriever(android.media.MediaMetadataRetriever retriever, Object source) {}
    public boolean isCached(float progress) { return false; }
    public boolean isEmpty() { return false; }
    public boolean next() { return false; }
    public void removeListener(lifecycle.LifecycleListener listener) {}
    public void reset() {}
    public Object x() { return null; }
}
