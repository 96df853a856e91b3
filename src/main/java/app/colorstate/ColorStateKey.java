/*
 * Holds a ColorStateList together with the Configuration and theme it was resolved under, keeping
 * only the theme's hashCode, or 0 when the theme is null.
 */
package app.colorstate;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ColorStateKey {
    public final int themeHash;
    public final Configuration configuration;
    public final ColorStateList colorStateList;

    public ColorStateKey(ColorStateList csl, Configuration config, Resources.Theme theme) {
        colorStateList = csl;
        configuration = config;
        themeHash = theme == null ? 0 : theme.hashCode();
    }
}
