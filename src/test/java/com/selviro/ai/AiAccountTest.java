/*
 * Runs the AI account screens end to end against a local server started before each test. Each
 * test first initialises FeatureAi with a fixed device id, then drives real activities and waits
 * through await for the network replies. Results are read from dialogs, text views, started
 * intents or the log. signIn registers through the API client using the code the server sent, then
 * logs in through the login screen, and speak feeds phrases into the recorder. After each test the
 * server stops and the sign-in flag is cleared.
 */
package com.selviro.ai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import app.api.ApiClient;
import app.connectivity.PreferenceStore;
import app.util.HmacSha1Signer;
import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.ai.ui.AuthPayActivity;
import com.selviro.ai.ui.EditEmailActivity;
import com.selviro.ai.ui.FeedbackActivity;
import com.selviro.ai.ui.LoginActivity;
import com.selviro.ai.ui.RegisterActivity;
import com.selviro.ai.ui.RetrievePasswordActivity;
import com.selviro.ai.ui.UserInfoActivity;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import server.AiReplacementServer;

/** The AI account screens, the feedback check, disconnect and the voice assistant (dial, answers), behind the licence gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AiAccountTest {
    private Application app;
    private AiReplacementServer server;

    @Before
    public void initBehindTheGate() throws Exception {
        // A fresh server for every test.
        server = AiReplacementServer.start();
        app = RuntimeEnvironment.getApplication();
        // Microphone and Bluetooth permissions are granted up front, as the voice tests record
        // audio.
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH_CONNECT");
        // The init callbacks are empty, so the init result is not checked. The device id reappears
        // later in the pay screen's device info.
        FeatureAi.getInstance().setDeviceId("00:11:22:33:44:55").init(app, "key", new FeatureAi.IInitCallback() {
            public void onSuccess() {}
            public void onFail(String message) {}
        });
    }

    @After
    public void stopServerAndSignOut() throws Exception {
        server.stop();
        // loggedIn lives in the PreferenceStore singleton, so it is reset here or the next test
        // would start signed in.
        PreferenceStore.getInstance().loggedIn = false;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each of up to 200 rounds sleeps 50 ms of real time and idles 50 ms of main looper time,
        // about 10 s in total. Sleeping lets network threads progress, and idling runs their
        // posted and delayed callbacks. The final assert fails if the condition was never met.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Sets the field's text directly, without key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void registeringWithAWrongCodeShowsTheRefusal() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.tv_user_id, "13800000000");
        type(register, R.id.tv_vcode, "1234");
        type(register, R.id.tv_password, "abc123");
        type(register, R.id.tv_password_again, "abc123");
        ((CheckBox) register.findViewById(R.id.cb_user_agree_check)).setChecked(true);
        register.findViewById(R.id.tv_register).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        // The server refuses the made-up code with error 2001, shown through the formatted error
        // string.
        assertEquals(app.getString(R.string.ysai_server_error_code, 2001), shown.getText().toString());
    }

    private void signIn(String user) throws Exception {
        // Registration goes straight through the API: the test asks for a code, reads the one the
        // server recorded, and registers with the password in its signed form.
        ApiClient.getService().sendRegisterCode("86", user, "1", "1").execute();
        ApiClient.getService().register("86", user, AiReplacementServer.sentCode(user),
                HmacSha1Signer.sign("abc123", "YOUR_PASSWORD_SALT")).execute();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.tv_user_id, user);
        type(login, R.id.tv_password, "abc123");
        ((CheckBox) login.findViewById(R.id.cb_user_agree_check)).setChecked(true);
        Tap.at(login.findViewById(R.id.tv_login));
        // A successful login finishes the login screen.
        await(login::isFinishing);
    }

    @Test
    public void aSignedInUserChangesTheNickname() throws Exception {
        signIn("13800000001");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.ll_nickname).performClick();
        // Idling lets the nickname edit dialog appear.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.tv_msg)).setText("Neo");
        edit.findViewById(R.id.tv_ok).performClick();
        TextView nickname = info.findViewById(R.id.tv_nickname);
        // The new nickname arrives only after the server's reply.
        await(() -> "Neo".equals(nickname.getText().toString()));
    }

    @Test
    public void theHomesPurchaseEntryOpensThePayScreenForItsDevice() throws Exception {
        signIn("13800000002");
        PreferenceStore.getInstance().loggedIn = false; // a restart: the saved sign-in is read back
        FeatureAi.getInstance().init(app, "key", new FeatureAi.IInitCallback() { public void onSuccess() {} public void onFail(String m) {} });
        AIHomeActivity home = Robolectric.buildActivity(AIHomeActivity.class).setup().get();
        home.findViewById(R.id.ll_auth_pay).performClick();
        // The activity is built from the intent the home screen started, so the pay screen gets
        // the home's extras.
        AuthPayActivity pay = Robolectric.buildActivity(AuthPayActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertFalse(pay.isFinishing());
        // The device info is formatted from "AI" and the device id given to init.
        assertEquals(app.getString(R.string.ysai_device_name_mac_format, "AI", "00:11:22:33:44:55"),
                ((TextView) pay.findViewById(R.id.tv_device_info)).getText().toString());
    }

    @Test
    public void feedbackWithoutTextCannotBeSent() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The submit button is disabled while the description is empty; signing in only happens
        // afterwards.
        assertFalse(feedback.findViewById(R.id.tv_submit).isEnabled());
        signIn("13800000005");
        type(feedback, R.id.edit_description, "Export stops.");
        type(feedback, R.id.edit_contact, "neo@example.com");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the button's debounce
        feedback.findViewById(R.id.tv_submit).performClick();
        await(() -> shows(R.string.ysai_successfully_submit));
    }

    /** The latest dialog shows this message. */
    private boolean shows(int message) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as no message, as does having no dialog at all.
        TextView shown = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_msg);
        // contentEquals compares against the CharSequence without needing it to be a String.
        return shown != null && app.getString(message).contentEquals(shown.getText());
    }

    @Test
    public void aLoginAnsweredWithoutABodyShowsTheFailure() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The callback is driven directly with a successful response whose body is null, which
        // must show the login failure.
        new com.selviro.ai.ui.LoginResponseCallback(login).onResponse(null, retrofit2.Response.success((com.selviro.ai.data.response.LoginResponse) null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(R.string.ysai_login_fail));
    }

    /** Asks for a code for the account typed in, waits for it, closes the note and types the code. */
    private void sendCode(Activity screen, String user) throws Exception {
        type(screen, R.id.tv_user_id, user);
        screen.findViewById(R.id.tv_get_vcode).performClick();
        await(() -> shows(R.string.ysai_get_vcode_success));
        // Closing the note means a later shows check can only match a newly shown dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        type(screen, R.id.tv_vcode, AiReplacementServer.sentCode(user));
    }

    @Test
    public void aForgottenPasswordIsResetAndEmailAndPhoneChangedWithTheSentCodes() throws Exception {
        // signIn creates this account with password "abc123", which the reset then replaces.
        signIn("13800000003");
        RetrievePasswordActivity reset = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        sendCode(reset, "13800000003");
        type(reset, R.id.tv_password, "xyz789");
        type(reset, R.id.tv_password_again, "xyz789");
        reset.findViewById(R.id.tv_retrieve_password).performClick();
        await(() -> shows(R.string.ysai_retrieve_password_success));
        EditEmailActivity email = Robolectric.buildActivity(EditEmailActivity.class).setup().get();
        // The email change uses the code sent to the new email address.
        sendCode(email, "neo@example.com");
        email.findViewById(R.id.tv_change).performClick();
        await(() -> shows(R.string.ysai_modification_successful));
        com.selviro.ai.ui.EditPhoneActivity phone = Robolectric.buildActivity(com.selviro.ai.ui.EditPhoneActivity.class).setup().get();
        sendCode(phone, "13900000003");
        phone.findViewById(R.id.tv_change).performClick();
        await(() -> shows(R.string.ysai_modification_successful));
        // Logging in with the new number and the new password proves the phone change and the
        // reset both took effect.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get(); // the new number signs in
        type(login, R.id.tv_user_id, "13900000003");
        type(login, R.id.tv_password, "xyz789");
        ((CheckBox) login.findViewById(R.id.cb_user_agree_check)).setChecked(true);
        Tap.at(login.findViewById(R.id.tv_login));
        await(login::isFinishing);
    }

    @Test
    public void aVoiceCommandDialsTheSpokenNumber() throws Exception {
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "Dialer";
        // Robolectric's package manager is made to resolve this dial intent so the screen can
        // start it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10086")), dialer);
        // The phrase contains the number 10086.
        speak("打电话给10086");
        ActivityController<AIHomeActivity> screen = Robolectric.buildActivity(AIHomeActivity.class).setup();
        screen.get().startVoiceChat();
        // Waits until the home screen starts an activity, then checks that its data is the tel:
        // URI.
        await(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        assertEquals("tel:10086", shadowOf(screen.get()).getNextStartedActivity().getDataString());
        // The screen is torn down so recording stops before the next test.
        screen.pause().stop().destroy();
    }

    /** The microphone hears each phrase once (UTF-8 audio is words to the speech stand-ins), 3 s apart, silence between. */
    private static void speak(String... phrases) {
        // at[0] is the next phrase index and at[1] counts reads. Arrays let the callback change
        // them.
        int[] at = {0, 0};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Each read takes 40 ms, which paces the audio. An interrupted read returns 0
                // samples.
                try { Thread.sleep(40); } catch (InterruptedException e) { return 0; }
                Arrays.fill(data, offset, offset + size, (short) 0);
                // Only every 75th read (75 × 40 ms = 3 s) carries a phrase; all other reads return
                // a full buffer of silence. Once every phrase has been said, every read is silent.
                if (at[0] == phrases.length || ++at[1] % 75 != 0) return size;
                byte[] said = (phrases[at[0]++] + " ").getBytes(StandardCharsets.UTF_8);
                // The bytes are taken as little-endian shorts, and an odd last byte is dropped.
                // "what is a DAC " is 14 bytes, which gives 7 shorts.
                ByteBuffer.wrap(said, 0, said.length / 2 * 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(data, offset, said.length / 2);
                // The return value is the number of shorts written, not the requested size.
                return said.length / 2;
            }
        });
    }

    private static boolean spoken(String answer) {
        // An answer is detected by a TTSManager log line that starts with the "You asked: " prefix
        // and contains the text.
        return ShadowLog.getLogsForTag("TTSManager").stream().anyMatch(l -> l.msg.startsWith("playTTS tranStr = You asked: ") && l.msg.contains(answer));
    }

    @Test
    public void theAssistantAnswersEachQuestion() throws Exception {
        speak("what is a DAC", "and an amp");
        // Woken up: the home's licence check and the assistant's are both refused, one error shows.
        ActivityController<AIHomeActivity> screen = Robolectric.buildActivity(AIHomeActivity.class,
                new Intent(app, AIHomeActivity.class).putExtra("is_auto_wake_up", true)).setup();
        AIHomeActivity home = screen.get();
        // Waits for the single error tip dialog.
        await(home.tipDialog::isAdded);
        home.startVoiceChat(); // where a granted licence goes on
        await(() -> spoken("what is a DAC"));
        // The second answer mentions one earlier round, which shows the assistant keeps the first
        // question.
        await(() -> spoken("and an amp (after 1 earlier rounds)"));
        // The dialog's text view holds the last phrase heard.
        assertEquals("and an amp", home.voiceAssistantDialog.binding.textView.getText().toString());
        screen.pause().stop().destroy();
    }
}
