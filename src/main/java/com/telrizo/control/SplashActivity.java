/*
 * Runs the startup screen. On create it reads the first-launch flag and the stored privacy
 * consent, then either shows a privacy dialog after a two-second delay or goes straight to
 * checkPermissions. checkPermissions builds a runtime permission list in the shared
 * PermissionHolder from two stored opt-in flags, the channel and the SDK level, and requests only
 * the entries not yet granted. The permission answer, or having nothing to request, leads to
 * launchAdOrHome, which either hands a stored hex-encoded ad image to AdImageLoader or calls
 * goHome. goHome clears the first-launch flag, opens HomeActivity and finishes this screen; the
 * countdown timer also calls it when it runs out, unless skipped is set.
 */
package com.telrizo.control;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import aj.ViewFinder;
import texts.DialogTextUtils;
import com.telrizo.controlmoduel.ui.HomeActivity;
import n2.AdImageLoader;
import o2.AgreeClickListener;
import o2.DisagreeClickListener;
import o2.PrivacyDialog;
import p2.PermissionHolder;
import q2.FlutterRouter;
import qd.ChannelHelper;
import t3.PreferenceHelper;

import java.util.ArrayList;

public class SplashActivity extends Activity {
    public static final int DEFAULT_STATE = 0;
    public ImageView splashImage;
    public Button skipButton;
    /**
     * Counts six seconds down on the skip button, and its onFinish goes home unless skipped is
     * true.
     */
    public CountdownTimer countdownTimer;
    public boolean skipped;
    /**
     * Read in onCreate with true as the default, so a fresh install counts as a first run; while
     * true, launchAdOrHome goes home without an ad.
     */
    public boolean isFirstIn;
    public final ActivityHolder activityHolder = new ActivityHolder();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashImage = findViewById(R.id.splashImage);
        skipButton = findViewById(R.id.skip);
        Context mContext = FlutterRouter.FlutterRouterHolder.instance.context;
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(mContext, "setting");
        isFirstIn = preferenceHelper.preferences.getBoolean("is_first_in", true);
        // Consent is kept in its own preferences file, and a missing key counts as not agreed,
        // which brings up the dialog.
        boolean isAgree = getSharedPreferences("com.telrizo.music.privacy_agreement", MODE_PRIVATE).getBoolean("agreement_1", false);
        if (!isAgree) {
            // Posted through splashImage, so it runs on the UI thread 2000 ms later; agreeing
            // moves on to checkPermissions and declining finishes this screen.
            splashImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PrivacyDialog privacyDialog = new PrivacyDialog();
                    SplashActivity activity = SplashActivity.this;
                    PrivacyDialog.PrivacyCallback callback = new PrivacyDialog.PrivacyCallback() {
                        @Override
                        public void confirm() {
                            checkPermissions();
                        }

                        @Override
                        public void cancel() {
                            finish();
                        }
                    };
                    // The delayed task may run after the user has left. A finishing activity gets
                    // no dialog, and then neither callback fires, so startup stops here.
                    if (activity != null && !activity.isFinishing()) {
                        if (privacyDialog.dialog == null) {
                            privacyDialog.dialog = new AlertDialog.Builder(activity).create();
                        }
                        // show() runs before the custom layout is set, so that layout replaces the
                        // dialog's default content; the button and text lookups below only find
                        // views once it is in place.
                        privacyDialog.dialog.show();
                        privacyDialog.dialog.getWindow().setContentView(2131492983);
                        privacyDialog.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        privacyDialog.dialog.setCanceledOnTouchOutside(false);
                        ((Button) privacyDialog.dialog.findViewById(2131296382))
                                .setOnClickListener(new AgreeClickListener(privacyDialog, callback));
                        Button disagreeButton = (Button) privacyDialog.dialog.findViewById(2131296379);
                        // On restricted channels the decline button shows a different text, but
                        // its click handler is the same.
                        if (FiiOControlApplication.isRestrictedChannel(activity)) {
                            disagreeButton.setText(2131755239);
                        }
                        disagreeButton.setOnClickListener(new DisagreeClickListener(privacyDialog, callback));
                        TextView contentText = (TextView) privacyDialog.dialog.findViewById(2131297704);
                        // Highlight color 0 is transparent, so a tapped link gets no highlight,
                        // and LinkMovementMethod makes clickable spans in the text respond to
                        // taps.
                        contentText.setHighlightColor(0);
                        contentText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            }, 2000);
        } else {
            // Consent already exists, so permissions are checked at once, with no delay.
            checkPermissions();
        }
    }

    // 权限申请
    public final void checkPermissions() {
        // PermissionHolder.instance is a shared singleton created on first use, and its list is
        // emptied on every call so earlier requests do not carry over.
        if (PermissionHolder.instance == null) {
            PermissionHolder.instance = new PermissionHolder();
        }
        PermissionHolder permissionHolder = PermissionHolder.instance;
        if (permissionHolder.permissions == null) {
            permissionHolder.permissions = new ArrayList<>();
        } else {
            permissionHolder.permissions.clear();
        }
        ArrayList<String> permissions = permissionHolder.permissions;
        // Both flags default to true; onRequestPermissionsResult sets them to false after a
        // storage or fine-location denial, so that group is left out on later starts.
        SharedPreferences preferences = getSharedPreferences("com.telrizo.music.permission_agreement", MODE_PRIVATE);
        boolean readAndWrite = preferences.getBoolean("read_and_write", true);
        boolean location = preferences.getBoolean("location", true);
        if (readAndWrite) {
            // Storage is never requested for the two named channels or for restricted channels,
            // whatever the flag says.
            if (!"XiaoMi".equals(ChannelHelper.getChannel(this)) && !FiiOControlApplication.isRestrictedChannel(this)
                    && !"Market".equals(ChannelHelper.getChannel(this))) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        if (location) {
            if (!"XiaoMi".equals(ChannelHelper.getChannel(this)) && !FiiOControlApplication.isRestrictedChannel(this)
                    && !"Market".equals(ChannelHelper.getChannel(this))) {
                // Example: SDK 31 adds BLUETOOTH_CONNECT, BLUETOOTH_SCAN, ACCESS_FINE_LOCATION and
                // ACCESS_COARSE_LOCATION; SDK 29 or 30 adds fine and coarse location; below 29
                // only coarse location is added.
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 31) {
                    permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
                    permissions.add(Manifest.permission.BLUETOOTH_SCAN);
                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                } else if (sdkInt >= 29) {
                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // Notification permission is asked for only on SDK 33 and up, and only while notifications
        // are off for the app.
        if (sdkInt >= 33 && !getSystemService(NotificationManager.class).areNotificationsEnabled()) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        if (sdkInt > 27) {
            permissions.add(Manifest.permission.FOREGROUND_SERVICE);
        }
        // Below SDK 23 there are no runtime prompts, so the flow goes straight to the ad-or-home
        // step.
        if (sdkInt < 23) {
            launchAdOrHome(SplashActivity.this);
        } else {
            // 只申请尚未授予的权限
            ArrayList<String> notGranted = new ArrayList<>();
            // The holder's list is replaced by the ungranted entries only. For example, six listed
            // with four already granted leaves two to request; if none remain, no prompt is shown.
            // Request code 1 is not checked when the answer arrives.
            for (String permission : permissionHolder.permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    notGranted.add(permission);
                }
            }
            permissionHolder.permissions = notGranted;
            if (!notGranted.isEmpty()) {
                ActivityCompat.requestPermissions(this, permissionHolder.permissions.toArray(new String[0]), 1);
            } else {
                launchAdOrHome(SplashActivity.this);
            }
        }
    }

    /**
     * Goes home on first launch, when ViewFinder.shouldSkipAd() is true, when no valid ad image is
     * stored, or when adTimes is zero or less. Otherwise decodes the stored image and hands it to
     * AdImageLoader on the UI thread.
     */
    public static void launchAdOrHome(final SplashActivity activity) {
        String adImageStr;
        String adUrl;
        int adTimes;
        PreferenceHelper helper = PreferenceHelper.getInstance(activity, "FiiOControl");
        // A missing image reads as the empty string, which leads home, and a missing click target
        // reads as "adClick".
        adImageStr = helper.getString("adImage", "");
        adUrl = helper.getString("adClickUrl", "adClick");
        adTimes = helper.getInt(1, "adTimes");

        if (activity.isFirstIn || ViewFinder.shouldSkipAd() || "".equals(adImageStr) || adTimes <= 0) {
            activity.goHome();
        } else {
            // 广告图片以十六进制字符串保存，逐对解析为字节；格式不对时为 null
            String hexStr = adImageStr.toUpperCase().trim();
            byte[] imageBytes = null;
            // An odd length or any non-hex character leaves imageBytes null, and then home opens
            // instead of the loader.
            if (hexStr.length() % 2 == 0) {
                imageBytes = new byte[hexStr.length() / 2];
                for (int index = 0; index < hexStr.length(); index += 2) {
                    int high = hexStr.charAt(index);
                    if (high >= '0' && high <= '9') {
                        high -= '0';
                    } else if (high >= 'A' && high <= 'F') {
                        // Letters map by subtracting 'A' - 10, which is 55, so 'A' (65) becomes 10
                        // and 'F' (70) becomes 15; lower-case input was upper-cased above.
                        high -= 'A' - 10;
                    } else {
                        imageBytes = null;
                        break;
                    }
                    int low = hexStr.charAt(index + 1);
                    if (low >= '0' && low <= '9') {
                        low -= '0';
                    } else if (low >= 'A' && low <= 'F') {
                        low -= 'A' - 10;
                    } else {
                        imageBytes = null;
                        break;
                    }
                    // Two digits make one byte, high digit first. "A3" gives 10 * 16 + 3 = 163,
                    // which the byte cast stores as -93, and n characters yield n / 2 bytes.
                    imageBytes[index / 2] = (byte) (high * 16 + low);
                }
            }
            if (imageBytes != null) {
                // Goes through runOnUiThread, so the loader runs on the main thread wherever this
                // static method is called from.
                activity.runOnUiThread(new AdImageLoader(activity, imageBytes, helper, adTimes, adUrl));
            } else {
                activity.goHome();
            }
        }
    }

    public final void goHome() {
        // The first run ends when home opens: later starts may show the ad.
        PreferenceHelper.getInstance(this, "setting").preferences.edit().putBoolean("is_first_in", false).apply();
        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        startActivity(intent);
        // Finishing after startActivity takes the splash off the back stack, so Back from home
        // does not return here.
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 12865 with result 12866 leads home; any other pair is ignored and the
        // screen stays open.
        switch (requestCode) {
            case 12865:
                if (resultCode == 12866) {
                    goHome();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionHolder.instance == null) {
            PermissionHolder.instance = new PermissionHolder();
        }
        PermissionHolder permissionHolder = PermissionHolder.instance;
        if (permissionHolder.permissions == null) {
            permissionHolder.permissions = new ArrayList<>();
        } else {
            permissionHolder.permissions.clear();
        }
        ArrayList<String> rationalePermissions = new ArrayList<>();
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (int index = 0; index < grantResults.length; index++) {
            // A permission counts as denied only when it is not granted on SDK 23 or later.
            // Denials are split by whether the system would still show a rationale, which is true
            // when a permission was refused but may be asked for again.
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (shouldShowRequestPermissionRationale(permissions[index])) {
                    rationalePermissions.add(permissions[index]);
                } else {
                    deniedPermissions.add(permissions[index]);
                }
            }
        }
        // When any rationale entry exists, only this branch runs, so permissions refused for good
        // in the same answer leave the flags unchanged.
        if (rationalePermissions.size() > 0) {
            // 受限功能：存储、位置；依次获取未授权的名称
            StringBuffer buffer = new StringBuffer();
            for (String function : rationalePermissions) {
                buffer.append(function + "@");
            }
            String allFunction = buffer.toString();
            SharedPreferences.Editor preEditor = getSharedPreferences("com.telrizo.music.permission_agreement", MODE_PRIVATE).edit();
            // Names are joined with "@" and searched by substring. READ_EXTERNAL_STORAGE clears
            // read_and_write and ACCESS_FINE_LOCATION clears location, while a denial of only
            // WRITE_EXTERNAL_STORAGE or coarse location changes nothing.
            if (allFunction.contains("READ_EXTERNAL_STORAGE")) {
                preEditor.putBoolean("read_and_write", false);
            }
            if (allFunction.contains("ACCESS_FINE_LOCATION")) {
                preEditor.putBoolean("location", false);
            }
            preEditor.apply();
            launchAdOrHome(SplashActivity.this);
        } else if (deniedPermissions.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (String function : deniedPermissions) {
                buffer.append(function + "@");
            }
            String allFunction = buffer.toString();
            SharedPreferences.Editor preEditor = getSharedPreferences("com.telrizo.music.permission_agreement", MODE_PRIVATE).edit();
            if (allFunction.contains("READ_EXTERNAL_STORAGE")) {
                preEditor.putBoolean("read_and_write", false);
            }
            if (allFunction.contains("ACCESS_FINE_LOCATION")) {
                preEditor.putBoolean("location", false);
            }
            preEditor.apply();
            launchAdOrHome(SplashActivity.this);
        } else {
            // Every branch ends in launchAdOrHome, so a denial never stops startup.
            launchAdOrHome(SplashActivity.this);
        }
    }

    public final class CountdownTimer extends CountDownTimer {
        public CountdownTimer() {
            super(6 * 1000, 1000);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down; 4999 ms shows "4s " followed by the cancel
            // text.
            skipButton.setText(millisUntilFinished / 1000 + "s " + getString(R.string.cancel));
        }

        @Override
        public final void onFinish() {
            if (skipped) return;
            countdownTimer.cancel();
            skipButton.setText(DialogTextUtils.startBuilder("0s ").append(getString(R.string.cancel)).toString());
            goHome();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs each time the window regains focus, for example after the privacy dialog closes, so
        // the full-screen, hidden-navigation layout is applied again.
        if (hasFocus) {
            Window window = getWindow();
            // Translucent flags must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added for
            // the transparent bar colors set below to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    private final class ActivityHolder {
    }
}
