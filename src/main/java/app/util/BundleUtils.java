/*
 * Checks that a Bundle holds a required key and throws IllegalArgumentException naming the key
 * when it is absent.
 */
package app.util;

import android.os.Bundle;

public abstract class BundleUtils {

    public static void requireBundleKey(final String key, final Bundle bundle) {
        if(!bundle.containsKey(key))
            throw new IllegalArgumentException("Bundle must contain ".concat(key));
    }
}
