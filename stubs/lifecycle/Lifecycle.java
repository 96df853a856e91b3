// Stand-in (compile only) for a library internal that AppUtils names Lifecycle;
// no registry serves it under this name. Only the members those kinds use.
package lifecycle;

public interface Lifecycle {
    default Object a(String algorithm, java.security.Provider provider) { return null; }
    default void addListener(lifecycle.LifecycleListener listener) {}
    default void apply(android.graphics.Bitmap bitmap, imaging.BitmapInfo info) {}
    default gestures.Gesture createGesture(int gesture, int context) { return null; }
    default CharSequence f(androidx.preference.Preference preference) { return null; }
    default keyframe.Keyframe getCurrentKeyframe() { return null; }
    default float getEndProgress() { return 0; }
    default long getEndTime() { return 0; }
    default gestures.Gesture[] getGestures() { return null; }
    default int getPrimaryValue() { return 0; }
    default int getSecondaryValue() { return 0; }
    default float getStartProgress() { return 0; }
    default long getStartTime() { return 0; }
    default boolean hasValueChanged(float progress) { return false; }
    default void initializeExtractor(android.media.MediaExtractor extractor, Object source) {}
    default void initializeRetriever(android.media.MediaMetadataRetriever retriever, Object source) {}
    default boolean isCached(float progress) { return false; }
    default boolean isEmpty() { return false; }
    default boolean next() { return false; }
    default void removeListener(lifecycle.LifecycleListener listener) {}
    default void reset() {}
    default Object x() { return null; }
}
