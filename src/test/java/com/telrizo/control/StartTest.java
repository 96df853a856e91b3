/*
 * Robolectric tests of the app's start-up flow, each building its own SplashActivity or reaching
 * the application directly, with no shared fields. On a first start the privacy dialog appears:
 * declining closes it and finishes the splash, while agreeing stores the agreement flag and starts
 * HomeActivity. When the agreement and other preferences are stored ahead of time, a stored ad
 * entry the test name calls broken still leads to Home. The remaining tests check that a Flutter
 * channel message gets a "success" reply and that the application's linker-page call starts a
 * FlutterBoostActivity.
 */
package com.telrizo.control;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.telrizo.controlmoduel.ui.HomeActivity;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Returns both the activity and its dialog: the activity goes out through the one-element
     * array, the dialog as the return value. setup() creates, starts and resumes the activity. The
     * main looper is then advanced by 2000 ms so tasks posted with a delay, such as a dialog shown
     * later, get to run before the latest dialog is read.
     */
    private Dialog startAndWaitForDialog(SplashActivity[] out) {
        out[0] = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Without this step, delayed posts on the main looper never run and getLatestDialog would
        // not see a dialog shown after a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstStartShowsPrivacyDialogAndDecliningClosesSplash() {
        SplashActivity[] splash = new SplashActivity[1];
        Dialog dialog = startAndWaitForDialog(splash);
        assertTrue(dialog.isShowing());
        // The click goes through the dialog's own button view, so the real listener runs, not a
        // direct dismiss call.
        dialog.findViewById(R.id.disagree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash[0].isFinishing());
    }

    @Test
    public void agreeingStoresItAndStartsHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before the splash starts, so checks for them pass instead of
        // holding up the agree path.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.FOREGROUND_SERVICE");
        SplashActivity[] splash = new SplashActivity[1];
        startAndWaitForDialog(splash).findViewById(R.id.agree).performClick();
        // The default of false makes this assertion fail whenever the agree click never wrote the
        // flag.
        assertTrue(app.getSharedPreferences("com.telrizo.music.privacy_agreement", Context.MODE_PRIVATE).getBoolean("agreement_1", false));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash[0]).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void brokenStoredAdImageStillStartsHome() {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so all three preference files hold their values before
        // the activity reads them in onCreate.
        app.getSharedPreferences("com.telrizo.music.privacy_agreement", Context.MODE_PRIVATE).edit().putBoolean("agreement_1", true).commit();
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("is_first_in", false).commit();
        app.getSharedPreferences("FiiOControl", Context.MODE_PRIVATE).edit().putString("adImage", "ABC").putInt("adTimes", 1).commit();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.FOREGROUND_SERVICE");
        // No looper idling happens here, so HomeActivity must already have been started during
        // setup().
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flutterChannelCallReachesLinkerHandlerAndAnswers() {
        List<Object> replies = new ArrayList<>();
        // The engine must already sit in the cache under this key, since FlutterEngineCache.get
        // returns null for an unknown id. The call argument carries a target address after the
        // colon.
        FlutterEngineCache.getInstance().get("flutter_boost_default_engine").getDartExecutor().handleMessageFromDart(
                "com.telrizo.control/flutterPageFinish", new MethodCall("pageFinish", "linkerExit_targetIp:192.0.2.7"),
                new MethodChannel.Result() {
                    public void success(Object result) { replies.add(result); }
                    public void error(String code, String message, Object details) { replies.add(code); }
                    public void notImplemented() { replies.add("notImplemented"); }
                });
        // Each callback adds something to replies, so a single "success" entry means exactly one
        // reply was made and it succeeded, rather than an error code or the notImplemented marker.
        assertEquals(List.of("success"), replies);
    }

    @Test
    public void linkerPageOpensAsFlutterRoute() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((FiiOControlApplication) RuntimeEnvironment.getApplication()).sendDeviceLinkerPage(5, "192.0.2.7", false);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(FlutterBoostActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("device_linker_page", intent.getStringExtra("url"));
    }
}
