package app.usb.window;

import android.util.Log;

import androidx.window.extensions.WindowExtensionsProvider;

import reflection.ClassNames;

public abstract class EmbeddingVersion {

    // The current log tag, used for logging to logcat.
    public static final String TAG = ClassNames.of(EmbeddingVersion.class).simpleName();

    /**
     * Returns the vendor API level of the window extensions, or 0 when they are not available.
     */
    public static int getVendorApiLevel2() {
        String tag = EmbeddingVersion.TAG;
        try {
            // NoClassDefFoundError means no extensions library, and UnsupportedOperationException
            // means a stub. Both return 0 and are logged only in LOG mode.
            return WindowExtensionsProvider.getWindowExtensions().getVendorApiLevel();
        } catch (NoClassDefFoundError e) {
            if (BuildConfig.mode == CheckMode.LOG) {
                Log.d(tag, "Embedding extension version not found");
            }
        } catch (UnsupportedOperationException e) {
            if (BuildConfig.mode == CheckMode.LOG) {
                Log.d(tag, "Stub Extension");
            }
        }
        return 0;
    }
}
