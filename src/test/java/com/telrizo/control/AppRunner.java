package com.telrizo.control;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric: the Application from the manifest, then the launcher activity
 * (or -Dactivity=class, AI screens behind the licence gate; -Dagreed=true: privacy agreed and permissions granted), following the activities it starts; prints the activity that shows and the
 * texts of its visible views and of a showing dialog. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("agreed")) {
            app.getSharedPreferences("com.telrizo.music.privacy_agreement", Context.MODE_PRIVATE).edit().putBoolean("agreement_1", true).commit();
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), 4096).requestedPermissions);
        }
        String name = System.getProperty("activity", "");
        server.AiReplacementServer aiServer = null;
        if (name.startsWith("com.selviro.ai.")) {
            // AI screens start behind the licence gate, as startAIHome would open them: FeatureAi.init
            // runs (and is refused by the replacement key and activation server).
            aiServer = server.AiReplacementServer.start();
            com.selviro.ai.FeatureAi.getInstance().setDeviceId("00:11:22:33:44:55").init(app, "key", new com.selviro.ai.FeatureAi.IInitCallback() {
                public void onSuccess() {}
                public void onFail(String message) { System.out.println("FeatureAi init: " + message); }
            });
        }
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        Activity activity = null;
        for (int hop = 0; intent != null && hop < 5; hop++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        for (int i = 0; aiServer != null && i < 30 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        if (aiServer != null) aiServer.stop();
        System.out.println("Activity: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
