package com.telrizo.controlmoduel.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telrizo.controlmoduel.manager.ActivityManager;

public abstract class BaseAppCompatActivity extends AppCompatActivity {
    public BaseAppCompatActivity() {
    }

    /** The content layout; a few screens give it as getLayoutResId() instead. */
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        throw new UnsupportedOperationException(getClass().getName() + " gives no layout");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this stays ahead of
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        int version = Build.VERSION.SDK_INT;

        // Draw behind transparent status and navigation bars.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        this.setContentView(this.getLayoutId());
        // Each registration here is paired with the removal in onDestroy.
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

}
