/*
 * From Android 5.0 (Lollipop) on, lets an activity draw under a transparent status bar; earlier
 * versions are left unchanged. With hidenStuBar true it also lays out under the navigation bar,
 * hides it in sticky immersive mode and colours it black. With false the navigation bar stays
 * visible and becomes transparent.
 */
package com.telrizo.controlmoduel.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class HidenWindowUtils {
    public static void hidenWindow(Activity activity, boolean hidenStuBar){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = activity.getWindow();
            // The translucent flags must be cleared for the bar colours set below to take effect;
            // the navigation flag is cleared only when the bar is hidden.
            window.clearFlags(hidenStuBar ? (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) :
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().getDecorView().setSystemUiVisibility(hidenStuBar ? (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) :
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Without this flag the window does not paint the bar backgrounds, and the colour
            // calls do nothing.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (!hidenStuBar){
                window.setNavigationBarColor(Color.TRANSPARENT);
            }else{
                window.setNavigationBarColor(Color.BLACK);
            }

        }
    }
}
