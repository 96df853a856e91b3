/*
 * Thin static forwards to ContextCompat for colours and drawables. getDrawable is defined once and
 * reachable under several class names.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * androidx ContextCompat's colour and drawable look-ups, under the name the screens import.
 */
public final class ContextColors {
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static class DrawableCompat {
        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    /**
     * This class and the two below add nothing. Each one inherits the static getDrawable, so
     * DrawableLoader.getDrawable works the same as DrawableCompat.getDrawable.
     */
    public static final class DrawableLoader extends DrawableCompat {
    }

    public static final class DrawableHelper extends DrawableCompat {
    }

    public static final class Drawables extends DrawableCompat {
    }
}
