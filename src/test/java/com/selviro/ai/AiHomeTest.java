/*
 * Robolectric tests of the AI home and settings screens, each opened after FeatureAi.init has run
 * in @Before with a device id and key. Tests that reach the licence or activation server start
 * AiReplacementServer before opening a screen and stop it in finally. Answers arrive on other
 * threads, so the tests poll in bounded loops: a real sleep, then main-looper time, until a dialog
 * fragment is added or removed. SpeakerHolder.instance.authType is shared across tests, so the
 * scan cases set it to 0 and put it back to 1 in finally.
 */
package com.selviro.ai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.state.Constants;
import app.state.SpeakerHolder;
import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.ai.ui.MachineTranslationActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.AiReplacementServer;

/** The AI home, started behind the licence gate with the extras startAIHome gives it. */
@RunWith(RobolectricTestRunner.class)
public class AiHomeTest {
    private Application app;

    @Before
    public void initBehindTheGate() {
        // Runs before each test, and is called again by the settings test to re-read saved
        // preferences as a restart would.
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH_CONNECT");
        // Both callbacks are empty, so a test judges init only by what the screens show
        // afterwards, not by which callback ran.
        FeatureAi.getInstance().setDeviceId("00:11:22:33:44:55").init(app, "key", new FeatureAi.IInitCallback() {
            public void onSuccess() {}
            public void onFail(String message) {}
        });
    }

    /**
     * setup() runs the activity through create, start and resume. The 500 ms of looper time then
     * lets work that the home posts with short delays run before the caller checks it.
     */
    private AIHomeActivity openHome() {
        AIHomeActivity home = Robolectric.buildActivity(AIHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return home;
    }

    /**
     * The screen qualifier gives the views real sizes and positions, which Tap needs because it
     * hits a view by its on-screen centre.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void homeListsItsFeaturesAndTheRefusedLicenceShowsItsError() throws Exception {
        AiReplacementServer keyServer = AiReplacementServer.start();
        AIHomeActivity home;
        try {
            home = openHome();
            // Waits at most 100 rounds of 100 ms, about ten seconds, and stops as soon as the tip
            // dialog is added. If it is never added, the assertions below fail rather than the
            // loop.
            for (int i = 0; i < 100 && !home.tipDialog.isAdded(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        } finally {
            keyServer.stop();
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.bt_mt).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_ai_chat).getVisibility());
        // The refusal is read from the DialogFragment's own Dialog, so isShowing and findViewById
        // check the window that is actually on screen.
        Dialog refusal = home.tipDialog.getDialog();
        assertTrue(refusal.isShowing());
        String shown = ((TextView) refusal.findViewById(R.id.tv_msg)).getText().toString();
        // startsWith allows more text after the licence-invalid message, such as a detail appended
        // by the code under test.
        assertTrue(shown.startsWith(app.getString(R.string.ysai_activation_failed_license_invalid)));
        Tap.at(refusal.findViewById(R.id.tv_ok)); // by touch, where each shows on a phone
        // Runs the click handling that the touch queued, before the dismissal is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(refusal.isShowing());
        Tap.at(home.findViewById(R.id.ll_device));
        shadowOf(Looper.getMainLooper()).idle();
        // The device row is only checked after the refusal is closed, and it must add
        // deviceSelectDialog.
        assertTrue(home.deviceSelectDialog.isAdded());
    }

    @Test
    public void aDeviceActivatedByQrCodeIsOfferedTheScan() throws Exception {
        // authType 0 is the case that offers the scan dialog; with 1, the settings test below
        // activates without a scan.
        SpeakerHolder.instance.authType = 0;
        AiReplacementServer keyServer = AiReplacementServer.start();
        try {
            AIHomeActivity home = openHome();
            for (int i = 0; i < 100 && !home.scanDialog.isAdded(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // Exact equality with the auth tip shows that the scan dialog carries no extra text.
            assertEquals(app.getString(R.string.ysai_auth_tip), ((TextView) home.scanDialog.getDialog().findViewById(R.id.tv_msg)).getText().toString());
        } finally {
            keyServer.stop();
            SpeakerHolder.instance.authType = 1;
        }
    }

    /** Confirming the auth-success tip shows the spinner while the licence is asked for again; the answer ends it. */
    @Test
    public void confirmingAuthSuccessSpinsUntilTheAnswer() throws Exception {
        AiReplacementServer keyServer = AiReplacementServer.start();
        try {
            AIHomeActivity home = openHome();
            // This loop waits for any spinner that the home shows at start to go away, so the
            // check after onConfirm cannot see a leftover one.
            for (int i = 0; i < 100 && home.loadingDialog.isAdded(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // Calls the confirm action directly, with no dialog or tap, so only its effect on the
            // home's dialogs is tested.
            new com.selviro.ai.ui.AIHomeLoadingAction(home).onConfirm();
            home.getSupportFragmentManager().executePendingTransactions(); // before the answer's turn on the main thread
            // Checked before the looper runs, so the spinner must be added synchronously by
            // onConfirm.
            assertTrue(home.loadingDialog.isAdded());
            for (int i = 0; i < 100 && home.loadingDialog.isAdded(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // After the answer, neither the spinner nor an info dialog may remain.
            assertFalse(home.loadingDialog.isAdded() || home.infoDialog.isAdded());
        } finally {
            keyServer.stop();
        }
    }

    /** Settings' start-activation row scans the device's code and asks for activation (refused), not a licence switch. */
    @Test
    public void settingsStartActivationActivatesTheScannedCode() throws Exception {
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        AiReplacementServer keyServer = AiReplacementServer.start();
        try {
            // Mode 0 is MODE_PRIVATE. commit writes synchronously, so the re-init on the next line
            // reads both switches as true.
            app.getSharedPreferences("shared_preferences_ai", 0).edit().putBoolean("voice_assistant_show", true).putBoolean("voice_wake_up", true).commit();
            initBehindTheGate(); // a restart: the saved voice switches are read back and shown
            com.selviro.ai.ui.SettingsActivity settings = Robolectric.buildActivity(com.selviro.ai.ui.SettingsActivity.class).setup().get();
            assertTrue(((android.widget.Switch) settings.findViewById(R.id.sw_voice_wake_up)).isChecked());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            settings.findViewById(R.id.ll_start_auth).performClick(); // authType 1: activates without a scan (refused)
            for (int i = 0; i < 100 && !settings.authDialog.isAdded(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // The activation answer must not be the unbind-failed message, which shows that
            // activation was asked for and not a licence switch.
            assertFalse(((TextView) settings.authDialog.getDialog().findViewById(R.id.tv_msg)).getText().toString().contains(app.getString(R.string.ysai_unbind_failed)));
            // Dismissing and idling first is needed: otherwise authDialog would still be added and
            // the next poll would end at once, reading the old message.
            settings.authDialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            // Switches this same screen to the scan path for the second click.
            SpeakerHolder.instance.authType = 0;
            settings.findViewById(R.id.ll_start_auth).performClick();
            for (int i = 0; i < 100 && !settings.authDialog.isAdded(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(app.getString(R.string.ysai_auth_tip), ((TextView) settings.authDialog.getDialog().findViewById(R.id.tv_msg)).getText().toString());
            // OK on the tip starts the scanner for a result, which the next line answers.
            settings.authDialog.getDialog().findViewById(R.id.tv_ok).performClick();
            // The scan result has three comma-separated fields. The log checked below shows them
            // passed on as separate arguments: b1, p1 and the device address.
            shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                    new android.content.Intent().putExtra("SCAN_RESULT", "b1,p1,AA:BB:CC:DD:EE:FF"));
            shadowOf(Looper.getMainLooper()).idle();
            // Confirms the device dialog that the scan result opened; this is what sends the
            // activation request.
            settings.deviceDialog.getDialog().findViewById(R.id.tv_ok).performClick();
            for (int i = 0; i < 100 && !settings.authDialog.isAdded(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // ShadowLog keeps what the code logged under the AuthManager tag, so the exact
            // arguments of startAuth can be checked.
            assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("AuthManager").stream().anyMatch(l -> l.msg.startsWith("startAuth b1 p1 AA:BB:CC:DD:EE:FF")));
            assertFalse(((TextView) settings.authDialog.getDialog().findViewById(R.id.tv_msg)).getText().toString().contains(app.getString(R.string.ysai_unbind_failed)));
            assertFalse(settings.loadingDialog.isAdded()); // the spinner ends with the answer
        } finally {
            keyServer.stop();
            SpeakerHolder.instance.authType = 1;
        }
    }

    /** The language picked in Settings is the one it shows and preselects when opened again. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void settingsShowsThePickedLanguageWhenReopened() {
        com.selviro.ai.ui.SettingsActivity settings = Robolectric.buildActivity(com.selviro.ai.ui.SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ll_language_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = settings.pickerDialog.getDialog();
        ((com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout) picker.findViewById(R.id.wheel_option)).getWheelView().setDefaultPosition(2);
        Tap.at(picker.findViewById(R.id.tv_ok)); // a finger on Confirm, not on the wheel
        shadowOf(Looper.getMainLooper()).idle();
        // A second, fresh SettingsActivity can only show the pick if the choice was saved outside
        // the first activity.
        com.selviro.ai.ui.SettingsActivity again = Robolectric.buildActivity(com.selviro.ai.ui.SettingsActivity.class).setup().get();
        // Index 2 is expected to be shown as the simplified-Chinese label.
        assertEquals(again.getString(R.string.ysai_language_select_chinese_simplified), ((TextView) again.findViewById(R.id.tv_language)).getText().toString());
        again.findViewById(R.id.ll_language_select).performClick();
        // Reopening the picker must preselect the saved index, 2, as well as show it.
        assertEquals(2, again.pickerDialog.defaultPosition);
    }

    @Test
    public void voiceCommandOpensTheScreenItNames() {
        AIHomeActivity home = openHome();
        // findBestMatch turns the spoken text-translation string into a task, and handleVoiceTask
        // must start the screen for that task.
        home.handleVoiceTask(Constants.INSTANCE.findBestMatch(app.getString(R.string.ysai_text_translation)));
        assertEquals(MachineTranslationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
