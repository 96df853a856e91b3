package app.state;

/** Told when the stored licence of the current device is cleared (FeatureAi.clearAuthInfo). */
public interface AuthChangeListener {
    void onAuthCleared();
}
