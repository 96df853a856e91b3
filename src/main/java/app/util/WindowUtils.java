/*
 * Static helpers over a Window and the app's night-mode setting. The dark-mode check reads the
 * current configuration, the night-mode setters hand a mode to AppCompatDelegate, and the window
 * calls add flags or status-bar appearance. Several public names forward to one implementation, so
 * changing that implementation changes every alias with it.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;

/** Window styling of the AI screens and the AI module's day/night mode. */
public final class WindowUtils {
    private WindowUtils() {
    }

    public static boolean isDarkMode(Context context) {
        // Masks uiMode down to its night bits, so an undefined or "no" night state counts as
        // light.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isNightMode(Context context) {
        return isDarkMode(context);
    }

    public static void applyNightMode(int mode) {
        // setDefaultNightMode applies to every AppCompat activity of the process, not just the
        // caller's.
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    public static void setNightMode(int mode) {
        applyNightMode(mode);
    }

    /** Draws behind a transparent status bar. */
    public static void configureWindow(Window window) {
        // This flag lets the window draw the status bar background, which the colour set next
        // needs in order to show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setupWindow(Window window) { configureWindow(window); }
    public static void setWindowFlags(Window window) { configureWindow(window); }
    public static void setTransparentStatus(Window window) { configureWindow(window); }

    public static void setLightStatusBar(Window window) {
        View decor = window.getDecorView();
        // ORs the flag in, so system UI flags set earlier are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void applyLightStatusBar(Window window) { setLightStatusBar(window); }

    public static void setFullScreen(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
