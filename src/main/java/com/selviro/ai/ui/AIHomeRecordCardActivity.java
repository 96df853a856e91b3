/*
 * Home screen of the AI features in its record-card layout. It inflates and checks the layout,
 * sets each entry's visibility from the shared ServerSettings, and wires every entry to an action.
 * Most actions go through runWithVoicePermission, so nothing that records audio starts before the
 * microphone permission (and, on newer Android, Bluetooth connect) is granted. The voice-assistant
 * and earphone paths also check the network and earphone state first, then run an auth step behind
 * a loading dialog. initListener registers a callback and a state listener on shared singletons
 * and onDestroy removes them; onResume starts SDK listening and onStop ends the SDK handle.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.iflytek.aikit.core.AiHelper;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.selviro.ai.R;
import com.selviro.ai.data.DeviceInfo;
import com.selviro.ai.data.DeviceListItem;
import com.selviro.ai.data.VoiceAssistantTask;
import com.selviro.ai.data.response.UserInfo;
import com.selviro.ai.ui.base.BaseActivity;

import app.bluetooth2.ActivityNavigator;
import viewutil.ViewFinder;

import app.ui.binding.ShapeMenuBinding;

import app.bluetooth4.PlatformBridge;

import app.voice.dialog.ChatHistoryDialogFragment;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.DeviceSelectDialog;
import app.voice.dialog.LoadingDialogFragment;
import app.voice.dialog.OverseaAssistantDialogFragment;
import app.voice.dialog.VoiceAssistantDialogFragment;

import dispatch.TaggedRunnable;
import app.dispatch.TaggedCallback;

import app.ui.listener.AIHomeRecordCardCallbackAdapter;
import app.ui.listener.AIHomeRecordCardClickListener;
import app.ui.listener.AIHomeRecordCardRunnable;
import app.ui.listener.SuccessCallbackAdapter;

import app.log.AudioFocusHelper;
import app.log.Logger2;
import app.log.ToastUtils;

import app.connectivity.PreferenceStore;

import security.NonceGenerator;

import androidx.core.content.ContextCompat;

import app.state.AuthManager;
import app.state.ExecutorHolder;
import app.state.LogHelper;
import app.state.ManagerHolder;
import app.state.SDKInitManager;
import app.state.ServerSettings;
import app.state.ServiceHolder;
import app.state.ServiceHolder3;
import app.state.AudioStateHolder;
import app.state.SpeakerHolder;
import app.state.SuccessCallback;
import app.state.VolumeController;

import ul.VoiceAssistantTaskType;


import app.util.AppContext;
import app.util.HmacSha1Signer;
import app.util.LangUtils;
import network.NetworkUtils;
import app.util.TextUtils2;
import app.util.WindowUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AIHomeRecordCardActivity extends BaseActivity<ShapeMenuBinding> {

    /**
     * Shared by the connection tip, showAuthError and the blank-device message in
     * showDeviceConfirm. Each of those paths returns early while it is already added, so only one
     * message shows at a time and a later one is dropped. The connection-tip paths set no
     * listener, so the dialog keeps whichever listener an earlier show assigned.
     */
    public final CommonDialogFragment commonDialog = new CommonDialogFragment();
    /**
     * Filled and shown only by showDeviceConfirm, with a RecordCardLoadConfirm bound to the device
     * id it was given.
     */
    public final CommonDialogFragment deviceConfirmDialog = new CommonDialogFragment();
    /**
     * Its adapter and device list are rebuilt on each onDeviceListClick before it is shown.
     */
    public final DeviceSelectDialog deviceSelectDialog = new DeviceSelectDialog();
    /**
     * Shown by runWithVoicePermission when a needed permission is missing; its listener then
     * requests the permissions and runs the pending action.
     */
    public final CommonDialogFragment permissionDialog = new CommonDialogFragment();
    /** Asks for the activation scan when the device is not authorised yet. */
    public final CommonDialogFragment authDialog = new CommonDialogFragment();

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity is started, which AndroidX requires of registerForActivityResult.
     */
    public final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(
            new ScanResultContract2(),
            new AIHomeRecordCardCallbackAdapter(this)
    );

    /**
     * Passed as iconRes to the permission and common dialogs each time they are set up here.
     */
    public static final int ZERO_VALUE = 0;

    /**
     * Created in initView. executeTask codes 25 and 26 call it, so a task must not run before
     * initView.
     */
    public VolumeController volumeController; // 音量调节
    /**
     * Created lazily in showVoiceAssistant the first time chineseLocale is true, then reused by
     * later calls.
     */
    public OverseaAssistantDialogFragment overseaDialog;
    public final ChatHistoryDialogFragment infoDialog = new ChatHistoryDialogFragment();

    /**
     * Made non-cancelable and shown before each auth step. initSdk and refreshState hide it
     * through hideLoadingDialog.
     */
    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();

    /**
     * Put in the PlatformBridge secondary set by initListener and taken out in onDestroy. Because
     * that set is a HashSet, adding it twice leaves one entry.
     */
    public final AIHomeRecordCardCallback aiHomeCallback = new AIHomeRecordCardCallback(this);

    /**
     * Used by showVoiceAssistant whenever chineseLocale is false.
     */
    public final VoiceAssistantDialogFragment voiceAssistantDialog = new VoiceAssistantDialogFragment();

    @Override
    public final ShapeMenuBinding createBinding() {
        // Inflated with no parent, so the root is returned as is; the cast at the return needs the
        // layout's root to be a ConstraintLayout.
        View view = getLayoutInflater().inflate(R.layout.activity_home_ai_card_record, null, false);
        // Declared outside the labeled block so the lookup that failed is still known after the
        // break.
        int id;
        // 依次查找必需的子 View，缺失时抛出对应的资源名
        found:
        {
            id = R.id.bt_ct;
            ShapeLinearLayout btCt = (ShapeLinearLayout) ViewFinder.find(view, id);
            if (btCt == null) break found;
            id = R.id.bt_free_talk;
            ShapeLinearLayout btFreeTalk = (ShapeLinearLayout) ViewFinder.find(view, id);
            if (btFreeTalk == null) break found;
            id = R.id.bt_mt;
            ShapeLinearLayout btMt = (ShapeLinearLayout) ViewFinder.find(view, id);
            if (btMt == null) break found;
            id = R.id.bt_si;
            ShapeLinearLayout btSi = (ShapeLinearLayout) ViewFinder.find(view, id);
            if (btSi == null) break found;
            id = R.id.bt_vt;
            ShapeLinearLayout btVt = (ShapeLinearLayout) ViewFinder.find(view, id);
            if (btVt == null) break found;
            id = R.id.cl_title_bar;
            if ((ConstraintLayout) ViewFinder.find(view, id) == null) break found;
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewFinder.find(view, id);
            if (ivBack == null) break found;
            id = R.id.iv_settings;
            ImageView ivSettings = (ImageView) ViewFinder.find(view, id);
            if (ivSettings == null) break found;
            id = R.id.iv_user_avatar;
            ShapeableImageView ivUserAvatar = (ShapeableImageView) ViewFinder.find(view, id);
            if (ivUserAvatar == null) break found;
            id = R.id.ll_ai_chat;
            ShapeLinearLayout llAiChat = (ShapeLinearLayout) ViewFinder.find(view, id);
            if (llAiChat == null) break found;
            id = R.id.ll_ai_deepseek;
            ShapeLinearLayout llAiDeepseek = (ShapeLinearLayout) ViewFinder.find(view, id);
            if (llAiDeepseek == null) break found;
            id = R.id.ll_ai_draw;
            ShapeLinearLayout llAiDraw = (ShapeLinearLayout) ViewFinder.find(view, id);
            if (llAiDraw == null) break found;
            id = R.id.ll_call_translation;
            ShapeLinearLayout llCallTranslation = (ShapeLinearLayout) ViewFinder.find(view, id);
            if (llCallTranslation == null) break found;
            id = R.id.ll_device;
            LinearLayout llDevice = (LinearLayout) ViewFinder.find(view, id);
            if (llDevice == null) break found;
            id = R.id.ll_record_summary;
            ShapeLinearLayout llRecordSummary = (ShapeLinearLayout) ViewFinder.find(view, id);
            if (llRecordSummary == null) break found;
            id = R.id.ll_voice_assistant_tip;
            LinearLayout llVoiceAssistantTip = (LinearLayout) ViewFinder.find(view, id);
            if (llVoiceAssistantTip == null) break found;
            id = R.id.sv_content;
            if ((NestedScrollView) ViewFinder.find(view, id) == null) break found;
            id = R.id.tv_ai_model_warn;
            if ((TextView) ViewFinder.find(view, id) == null) break found;
            id = R.id.tv_click_tip;
            if ((TextView) ViewFinder.find(view, id) == null) break found;
            id = R.id.tv_device_name;
            if ((TextView) ViewFinder.find(view, id) == null) break found;
            id = R.id.tv_title;
            if ((TextView) ViewFinder.find(view, id) == null) break found;
            id = R.id.tv_tran;
            if ((TextView) ViewFinder.find(view, id) == null) break found;
            // Reached only when every lookup found its view; the arguments follow the binding
            // constructor's order.
            return new ShapeMenuBinding((ConstraintLayout) view,
                    btCt, btFreeTalk, btMt, btSi,
                    btVt, ivBack, ivSettings, ivUserAvatar, llAiChat,
                    llAiDeepseek, llAiDraw, llCallTranslation, llDevice,
                    llRecordSummary, llVoiceAssistantTip);
        }
        // Reached only through a break. getResourceName gives the "package:type/entry" form, so a
        // missing iv_settings produces a message ending in its full id name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {

        // Keeps the display on while this window is visible, so the screen does not sleep during
        // voice use.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ServerSettings config = ServiceHolder.instance;
        // visible is forced to false here, so llVoiceAssistantTip (visible && ready) always starts GONE. It
        // can appear only after updateButtonVisibility runs with visible set true elsewhere.
        config.visible = false;
        config.debugMode = false;

        // The back arrow depends on cacheEnabled. When hidden, the ivBack finish() handler from
        // initData cannot be reached.
        binding.ivBack.setVisibility(config.cacheEnabled ? View.VISIBLE : View.GONE);
        volumeController = new VolumeController(this);
        binding.ivUserAvatar.setVisibility(View.GONE);

        binding.llAiDeepseek.setVisibility(View.GONE);

        // The record-summary entry follows autoRefresh; with visible just forced to false, the tip
        // line below always sets GONE here.
        binding.llRecordSummary.setVisibility(config.autoRefresh ? View.VISIBLE : View.GONE);
        binding.llVoiceAssistantTip.setVisibility(config.visible && config.ready ? View.VISIBLE : View.GONE);
        binding.btFreeTalk.setVisibility(config.enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void initListener() {

        // Defaults to false, so a plain launch skips the auto-start of runnable 4 further down.
        boolean isAutoWakeUp = getIntent().getBooleanExtra("is_auto_wake_up", false);

        AuthManager auth = SpeakerHolder.instance;

        // Both branches run the same steps and differ only in the no-op they pass. They show the
        // loading dialog, then either close the success callback at once when auth is valid, or
        // request an auth code with a TaggedRunnable (tag 7) that carries it. Example: a valid
        // auth goes straight to close(). An invalid auth with a valid deviceId reaches the
        // else-branch request. An invalid auth with an invalid deviceId shows nothing and requests
        // nothing.
        if (auth.isAuthValid()) {
            // A no-op callback, so once the auth step succeeds nothing more of this activity runs
            // from this path.
            SuccessCallback2 callback = AIHomeRecordCardActivity::noOpA;
            // The isAdded check stops a second show. show throws IllegalStateException once state
            // is saved; that is logged and the auth step still goes on without the dialog.
            if (!loadingDialog.isAdded()) {
                loadingDialog.setCancelable(false);
                try {
                    loadingDialog.show(getSupportFragmentManager(), tag);
                } catch (IllegalStateException e) {
                    Logger2.log(tag, "showLoadingDialog error");
                }
            }
            AuthManager authManager = SpeakerHolder.instance;
            AIHomeRecordCardCallback2 successCallback = new AIHomeRecordCardCallback2(this, callback);

            if (authManager.isAuthValid()) {
                successCallback.close();
            } else {
                authManager.requestAuthCode(
                        new TaggedRunnable(authManager, 7, successCallback)
                );
            }
        } else {
            // Only a valid stored deviceId starts the auth request here; otherwise initListener
            // goes on without auth work.
            if (LangUtils.isDeviceIdValid(auth.deviceId)) {
                SuccessCallback2 callback = AIHomeRecordCardActivity::noOpB;
                if (!loadingDialog.isAdded()) {
                    loadingDialog.setCancelable(false);
                    try {
                        loadingDialog.show(getSupportFragmentManager(), tag);
                    } catch (IllegalStateException e) {
                        Logger2.log(tag, "showLoadingDialog error");
                    }
                }
                AuthManager authManager = SpeakerHolder.instance;
                AIHomeRecordCardCallback2 successCallback = new AIHomeRecordCardCallback2(this, callback);

                if (authManager.isAuthValid()) {
                    successCallback.close();
                } else {
                    authManager.requestAuthCode(
                            new TaggedRunnable(authManager, 7, successCallback)
                    );
                }
            }
        }

        // Auto wake-up still goes through the permission check, so a missing permission shows the
        // prompt instead of starting runnable 4.
        if (isAutoWakeUp) {
            runWithVoicePermission(new AIHomeRecordCardRunnable(this, 4));
        }

        // Registration order does not matter here, but each add below must stay paired with the
        // matching remove in onDestroy.
        PlatformBridge bleMgr = ExecutorHolder.instance;
        if (aiHomeCallback != null) {
            ((HashSet<Object>) bleMgr.secondary).add(aiHomeCallback);
        }

        // stateListener is a field declared below; field initializers run at construction, so it
        // is already set when initListener runs.
        auth.activeCodes.add(stateListener);
    }

    public final AIHomeRecordCardCrocodileCallback stateListener = new AIHomeRecordCardCrocodileCallback(this);

    @Override
    public final void onResume() {
        // Re-applies visibility on every resume, so config changes made while this screen was
        // hidden show up. Music playback is then paused by media key before SDK listening starts.
        super.onResume();
        postUiUpdate();
        AudioFocusHelper.pauseMusicByKey(this);
        ManagerHolder.instance.startListening();
    }

    @Override
    public final void onStop() {
        // Clears the recorder's running flag first, so recording stops even when the SDK never
        // initialised. Only an initialised SDK has its handle ended.
        super.onStop();
        SDKInitManager sdkMgr = ManagerHolder.instance;
        sdkMgr.audioRecorder.running = false;
        if (!sdkMgr.initialized) {
            return;
        }
        // end returns an int status, which is only logged. aiHandle is then cleared so the old
        // handle is not reused.
        int end = AiHelper.getInst().end(sdkMgr.aiHandle);
        sdkMgr.aiHandle = null;
        Logger2.debug("audioRecordTest", "\u505c\u6b62\u5f55\u97f3");
        Logger2.log("SDKInitManager", "end ret\uff1a" + end);
    }

    @Override
    public final void onDestroy() {
        // Removes the two registrations made in initListener, so the shared set and list stop
        // holding this destroyed activity.
        super.onDestroy();
        PlatformBridge bleMgr = ExecutorHolder.instance;
        if (aiHomeCallback != null) {
            ((HashSet<Object>) bleMgr.secondary).remove(aiHomeCallback);
        }
        SpeakerHolder.instance.activeCodes.remove(stateListener);
    }

    public final void postUiUpdate() {
        // runOnUiThread runs the update at once when called on the UI thread and posts it
        // otherwise, so onResume updates the views at once.
        runOnUiThread(this::updateButtonVisibility);
    }

    @Override
    public final void initData() {

        // ivBack closes the screen directly. btMt, btCt and btVt wrap their target in
        // runWithVoicePermission inline. The other entries pass an integer code to the shared
        // click listener.
        binding.ivBack.setOnClickListener(v -> finish());
        binding.ivUserAvatar.setOnClickListener(new AIHomeRecordCardClickListener(this, 3));
        binding.llDevice.setOnClickListener(new AIHomeRecordCardClickListener(this, 4));
        binding.btMt.setOnClickListener(v -> runWithVoicePermission(this::onMachineTranslationClick));
        binding.ivSettings.setOnClickListener(new AIHomeRecordCardClickListener(this, 6));
        binding.btCt.setOnClickListener(v -> runWithVoicePermission(this::openNativeOption));
        binding.llAiChat.setOnClickListener(new AIHomeRecordCardClickListener(this, 8));
        binding.btVt.setOnClickListener(v -> runWithVoicePermission(this::openVoiceTranslation));
        binding.llAiDraw.setOnClickListener(new AIHomeRecordCardClickListener(this, 10));
        binding.btFreeTalk.setOnClickListener(new AIHomeRecordCardClickListener(this, 11));
        // The voice-assistant tip uses its own start action rather than a coded click listener.
        binding.llVoiceAssistantTip.setOnClickListener(new AIHomeRecordCardStartAction(this));
        binding.btSi.setOnClickListener(new AIHomeRecordCardClickListener(this, 13));
        // Each integer picks the action the shared click listener performs.
        binding.llAiDeepseek.setOnClickListener(new AIHomeRecordCardClickListener(this, 1));
        binding.llRecordSummary.setOnClickListener(new AIHomeRecordCardClickListener(this, 5));
        binding.llCallTranslation.setOnClickListener(new AIHomeRecordCardClickListener(this, 2));
    }

    /**
     * Each on...Click handler below wraps a coded AIHomeRecordCardRunnable in
     * runWithVoicePermission, so the coded action runs only after the audio and, where needed,
     * Bluetooth permissions are granted.
     */
    public final void onCardClick(View v) {
        runWithVoicePermission(new AIHomeRecordCardRunnable(this, 11));
    }

    public final void onHistoryClick(View v) {
        runWithVoicePermission(new AIHomeRecordCardRunnable(this, 10));
    }

    public final void onChatClick(View v) {
        runWithVoicePermission(new AIHomeRecordCardRunnable(this, 3));
    }

    public final void onVoiceClick(View v) {
        runWithVoicePermission(new AIHomeRecordCardRunnable(this, 5));
    }

    public final void onDrawClick(View v) {
        runWithVoicePermission(new AIHomeRecordCardRunnable(this, 2));
    }

    public final void openAiChat() {
        ActivityNavigator.start(this, AIChatActivity.class);
    }

    public final void openSimulInterp() {
        ActivityNavigator.start(this, SimulInterpActivity.class);
    }

    /**
     * Wraps action in a TaggedCallback (tag 7) and checks the grant state. SDK_INT above R means
     * API 31 or later, where BLUETOOTH_CONNECT is a runtime permission. Example: on API 30 only
     * RECORD_AUDIO is checked. On API 33 with audio granted but Bluetooth denied, granted becomes
     * false and the prompt shows.
     */
    public final void runWithVoicePermission(Runnable action) {
        TaggedCallback callback = new TaggedCallback(this, 7, action);
        List<String> permissions;
        boolean needBluetoothConnect = Build.VERSION.SDK_INT > Build.VERSION_CODES.R;
        if (needBluetoothConnect) {
            permissions = List.of(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.BLUETOOTH_CONNECT
            );
        } else {
            permissions = List.of(Manifest.permission.RECORD_AUDIO);
        }

        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;

        if (needBluetoothConnect) {
            granted = granted && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                    == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            // Everything already granted, so the action runs at once on the calling thread.
            callback.onAction();
        } else {
            String msg = getString(R.string.ysai_voice_assistant_permission_prompt);
            // The request callback keeps the permission list and the wrapped action for the
            // dialog's listener.
            PermissionRequestCallback req = new PermissionRequestCallback(this, permissions, callback);
            // If the prompt is already on screen this call returns, and its action is dropped
            // rather than queued.
            if (permissionDialog.isAdded()) return;
            permissionDialog.iconRes = ZERO_VALUE;
            permissionDialog.showCancel = true;
            permissionDialog.title = getString(R.string.ysai_tip);
            permissionDialog.message = msg;
            permissionDialog.listener = req;
            permissionDialog.show(getSupportFragmentManager(), tag);
        }
    }

    /**
     * JUMP_ACTIVITY opens the class the task names. COMMON picks a media, volume, dial or
     * navigation step by task code. Any other type, or a code not listed, does nothing.
     */
    public final void executeTask(VoiceAssistantTask task) {
        if (task.getVoiceAssistantTaskType() == VoiceAssistantTaskType.JUMP_ACTIVITY) {
            ActivityNavigator.start(this, task.getTargetActivityClass());
            return;
        }
        if (task.getVoiceAssistantTaskType() == VoiceAssistantTaskType.COMMON) {
            switch (task.getTaskCode()) {
                case 21: { // 上一首
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    // A media key press is sent as a DOWN event and then an UP event, so players
                    // that act on the full press get both.
                    audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
                    audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
                    break;
                }
                case 22: { // 下一首
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
                    audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT));
                    break;
                }
                case 23: { // 播放
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
                    audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY));
                    break;
                }
                case 24: {
                    AudioFocusHelper.pauseMusicByKey(this);
                    break;
                }
                case 25: { // 增大音量
                    // Steps the volume one unit up; case 26 passes -1 for one unit down.
                    volumeController.adjustVolume(1);
                    break;
                }
                case 26: { // 减小音量
                    volumeController.adjustVolume(-1);
                    break;
                }
                case 27: { // 拨打电话
                    String targetNumber = null;
                    String userContent = task.getContent();
                    if (!TextUtils2.isBlank(userContent)) {
                        // Takes only the first run of digits. Example: content "call 138 0000"
                        // yields "138", because \d+ stops at the space.
                        java.util.regex.Pattern p = java.util.regex.Pattern.compile("\\d+");
                        java.util.regex.Matcher m = p.matcher(userContent);
                        if (m.find()) {
                            targetNumber = m.group();
                        }
                    }
                    // 呼叫系统拨号器
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + (targetNumber != null ? targetNumber : "")));
                    // When no app handles the intent, startActivity is skipped instead of throwing
                    // ActivityNotFoundException.
                    if (dialIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(dialIntent);
                    }
                    break;
                }
                case 1: { // AI 对话
                    ActivityNavigator.start(this, AIChatActivity.class);
                    break;
                }
                case 3: { // AI 绘画
                    ActivityNavigator.start(this, AIDrawActivity.class);
                    break;
                }
            }
        }
    }

    public final void jumpDeepSeekPage() {
        ServerSettings config = ServiceHolder.instance;
        // Returns at once when chineseLocale is true.
        if (config.chineseLocale) return;

        Intent intent = new Intent(this, WebActivity.class);
        PreferenceStore loginVM = LogHelper.store;
        UserInfo userInfo = loginVM.getUserInfo();
        String userId = "";
        // Takes the first non-blank of user name, email, openId and uuid as the user id. Not
        // logged in, no user info, or all four blank each end with a log-in toast.
        if (loginVM.loggedIn && userInfo != null) {
            String userName = userInfo.getUserName();
            String email = userInfo.getEmail();
            String openId = userInfo.getOpenId();
            String uuid = userInfo.getUuid();

            if (!TextUtils2.isBlank(userName)) {
                userId = userName;
            } else if (!TextUtils2.isBlank(email)) {
                userId = email;
            } else if (!TextUtils2.isBlank(openId)) {
                userId = openId;
            } else if (!TextUtils2.isBlank(uuid)) {
                userId = uuid;
            }
        } else {
            Logger2.log(tag, "jumpDeepSeekPage userInfo is null");
            ToastUtils.showToast(this, getString(R.string.ysai_please_log_in));
            return;
        }
        if (TextUtils2.isBlank(userId)) {
            Logger2.log(tag, "jumpDeepSeekPage userId is null");
            ToastUtils.showToast(this, getString(R.string.ysai_please_log_in));
            return;
        }
        String key = "YOUR_DEEPSEEK_SIGN_KEY";
        String nonce = NonceGenerator.next();
        // Whole seconds since the epoch. Example: 12345678 ms becomes "12345", and that string is
        // both signed and put into the URL.
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        String timestamp = String.valueOf(currentTimeSeconds);
        // 签名原文为 key + 秒级时间戳
        String srcStr = key + timestamp;
        // The same timestamp string goes into the signature and the URL, so the two always agree.
        String sign = HmacSha1Signer.sign(srcStr, key);

        String rawUrl = config.urlTemplate;
        // urlTemplate must hold four %s in this order: user id, timestamp, sign, nonce.
        // String.format ignores extra arguments and throws MissingFormatArgumentException when the
        // template has more placeholders than arguments.
        String filledUrl = String.format(rawUrl,
                userId,
                timestamp,
                sign,
                nonce);

        // Appended with "&", so the filled template is expected to already contain a query string.
        String separator = "&";
        // Picks theme=dark in night mode and theme=light otherwise, so the web page matches the
        // app theme.
        boolean currentTheme = WindowUtils.isNightMode(this);
        String theme = "theme=light";
        if (currentTheme) {
            theme = "theme=dark";
        }
        String finalUrl = filledUrl + separator + theme;
        LogHelper.logLine("jumpDeepSeekPage URL = ", finalUrl, tag);
        intent.putExtra("title", getString(R.string.ysai_deepseek_title));
        intent.putExtra("url", finalUrl);
        // The extras tell WebActivity which title and URL to show and that the page follows the
        // day/night setting.
        intent.putExtra("is_day_and_night", true);
        startActivity(intent);
    }

    public final void openFreeTalk() {
        ActivityNavigator.start(this, FreeTalkActivity.class);
    }

    public final void onMachineTranslationClick() {
        ActivityNavigator.start(this, MachineTranslationActivity.class);
    }

    public final void openCallTranslation() {
        ActivityNavigator.start(this, CallTranslationActivity.class);
    }

    public final void onDeviceListClick(View v) {
        // Returns while the dialog is showing, so its list is not replaced under it.
        if (deviceSelectDialog.isAdded()) {
            return;
        }

        deviceSelectDialog.adapter = new DeviceSelectionListener();

        // One DeviceListItem is made per connected device. With no devices the dialog still opens,
        // with an empty list.
        final ArrayList<DeviceInfo> bondedDevices = PlatformBridge.getConnectedDevices();

        ArrayList<DeviceListItem> items = new ArrayList<>();
        for (DeviceInfo da : bondedDevices) {
            items.add(new DeviceListItem(da));
        }
        deviceSelectDialog.devices = items;

        deviceSelectDialog.show(getSupportFragmentManager(), tag);
    }

    public final void onCustomClick(View v) {
        runWithVoicePermission(new AIHomeRecordCardRunnable(this, 9));
    }

    public final void openNativeOption() {
        ActivityNavigator.start(this, ConvTranslationActivity.class);
    }

    public final void onSummaryClick(View v) {
        runWithVoicePermission(new AIHomeRecordCardRunnable(this, 7));
    }

    public final void onOptionClick(View v) {
        runWithVoicePermission(new AIHomeRecordCardRunnable(this, 8));
    }

    public final void onRecordClick(View v) {
        runWithVoicePermission(new AIHomeRecordCardRunnable(this, 0));
    }

    public final void onSettingsClick(View v) {
        ActivityNavigator.start(this, SettingsActivity.class);
    }

    public final void onBackClick2(View v) {
        // Offline, it shows the connection tip, non-cancelable with no cancel button, and opens
        // neither screen.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (commonDialog.isAdded()) {
                return;
            }
            commonDialog.iconRes = ZERO_VALUE;
            commonDialog.setCancelable(false);
            commonDialog.showCancel = false;
            commonDialog.title = getString(R.string.ysai_tip);
            commonDialog.message = getString(R.string.ysai_connect_tip);
            commonDialog.show(getSupportFragmentManager(), tag);
            return;
        }
        PreferenceStore loginVM = LogHelper.store;
        // Logged-in users go to their profile; everyone else goes to log in.
        if (loginVM.loggedIn) {
            ActivityNavigator.start(this, UserInfoActivity.class);
        } else {
            ActivityNavigator.start(this, LoginActivity.class);
        }
    }

    public final void onTalkClick(View v) {
        runWithVoicePermission(new AIHomeRecordCardRunnable(this, 6));
    }

    /**
     * Deep-seek, draw and call-translation entries are hidden on each call whatever the config
     * holds, so initView's settings for them do not last past the first resume.
     */
    public final void updateButtonVisibility() {

        ServerSettings config = ServiceHolder.instance;
        final boolean hideForeign = config.chineseLocale;

        binding.llAiDeepseek.setVisibility(View.GONE);
        binding.llAiDraw.setVisibility(View.GONE);

        // This uses the same visibility rule as initView, so llVoiceAssistantTip shows only when both
        // visible and ready are true.
        binding.llVoiceAssistantTip.setVisibility(config.visible && config.ready ? View.VISIBLE : View.GONE);
        binding.llCallTranslation.setVisibility(View.GONE);
    }

    public final void initSdk(SuccessCallback2 onSuccess) {

        SDKInitManager sdkMgr = ManagerHolder.instance;
        // The status listener is set before init, so any status init reports reaches this
        // activity.
        sdkMgr.statusListener = new AIHomeRecordCardCallbackAdapter(this);
        sdkMgr.init(this);

        // The loading dialog is hidden and onSuccess runs right after init returns; a null
        // onSuccess is skipped.
        hideLoadingDialog();
        if (onSuccess != null) {
            onSuccess.onSuccess();
        }
    }

    /**
     * Offline, it shows the connection tip and stops. Otherwise it proceeds when paused is false,
     * or when paused is true and refreshBluetoothState returns true. The short-circuit means the
     * Bluetooth refresh runs only in the paused case. Proceeding shows the loading dialog and runs
     * the auth step with action wrapped as SuccessCallbackAdapter code 1. In every other case only
     * the earphone toast shows.
     */
    public final void runWithEarphoneCheck(Runnable action) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (commonDialog.isAdded()) return;
            commonDialog.iconRes = ZERO_VALUE;
            commonDialog.setCancelable(false);
            commonDialog.showCancel = false;
            commonDialog.title = getString(R.string.ysai_tip);
            commonDialog.message = getString(R.string.ysai_connect_tip);
            commonDialog.show(getSupportFragmentManager(), tag);
            return;
        }
        ServerSettings config = ServiceHolder.instance;
        if (!config.paused || ServiceHolder3.defaultInstance.refreshBluetoothState()) {
            SuccessCallbackAdapter successCallback = new SuccessCallbackAdapter(1, action);
            if (!loadingDialog.isAdded()) {
                loadingDialog.setCancelable(false);
                try {
                    loadingDialog.show(getSupportFragmentManager(), tag);
                } catch (IllegalStateException e) {
                    Logger2.log(tag, "showLoadingDialog error");
                }
            }
            AuthManager authManager = SpeakerHolder.instance;
            AIHomeRecordCardCallback2 successCallback2 = new AIHomeRecordCardCallback2(this, successCallback);

            // Valid auth closes the callback straight away; otherwise the callback waits for the
            // auth-code request, wrapped with tag 7.
            if (authManager.isAuthValid()) {
                successCallback2.close();
            } else {
                authManager.requestAuthCode(
                        new TaggedRunnable(authManager, 7, successCallback2)
                );
            }

        } else {
            ToastUtils.showToast(this, getString(R.string.ysai_use_earphone_tip));
        }
    }

    /**
     * Maps the result code to a message. Codes 103, 107 and every code not listed share the
     * generic failure text, and 110 and 112 share one text too.
     */
    public final void showAuthError(int resultCode, String content) {

        StringBuilder sb = new StringBuilder();
        String str;
        switch (resultCode) {
            case 0:
                str = getString(R.string.ysai_auth_success);
                break;
            case -1:
                str = getString(R.string.ysai_auth_fail);
                break;
            case 101:
                str = getString(R.string.ysai_activation_failed_license_invalid);
                break;
            case 102:
                str = getString(R.string.ysai_activation_failed_license_used);
                break;
            case 103:
                str = getString(R.string.ysai_auth_fail);
                break;
            case 104:
                str = getString(R.string.ysai_activation_failed_param_incomplete);
                break;
            case 105:
                str = getString(R.string.ysai_activation_failed_expired);
                break;
            case 106:
                str = getString(R.string.ysai_activation_failed_license_format_error);
                break;
            case 107:
                str = getString(R.string.ysai_auth_fail);
                break;
            case 108:
                str = getString(R.string.ysai_unbind_failed_already_bound);
                break;
            case 109:
                str = getString(R.string.ysai_unbind_failed_not_activated);
                break;
            case 110:
                str = getString(R.string.ysai_activation_failed_license_used_duplicate);
                break;
            case 111:
                str = getString(R.string.ysai_unbind_failed_remote_server_error);
                break;
            case 112:
                str = getString(R.string.ysai_activation_failed_license_used_duplicate);
                break;
            case 113:
                str = getString(R.string.ysai_activation_failed_header_data_error);
                break;
            case 114:
                str = getString(R.string.ysai_activation_failed_request_data_error);
                break;
            case 500:
                str = getString(R.string.ysai_activation_failed_network_error);
                break;
            case 501:
                str = getString(R.string.ysai_activation_failed_network_error_duplicate);
                break;
            case 502:
                str = getString(R.string.ysai_activation_failed_network_error_triple);
                break;
            default:
                str = getString(R.string.ysai_auth_fail);
        }

        // Example: code 105 with content "x" gives the expired text, then "（105）", a newline, then
        // "x".
        sb.append(str)
                .append("（").append(resultCode).append("）\n")
                .append(content);

        // The message is built first, but if another common dialog is already showing it is
        // dropped.
        if (commonDialog.isAdded()) {
            return;
        }
        commonDialog.iconRes = ZERO_VALUE;
        commonDialog.setCancelable(false);
        commonDialog.showCancel = false;
        commonDialog.title = getString(R.string.ysai_tip);
        commonDialog.message = sb.toString();
        commonDialog.listener = new EmptyPermissionCallback();
        commonDialog.show(getSupportFragmentManager(), tag);
    }

    public final TaggedCallback createAuthCallback(SuccessCallback2 onSuccess) {
        // Tag 8 marks this wrapper apart from the tag-7 permission and auth wrappers above.
        return new TaggedCallback(this, 8, onSuccess);
    }

    /**
     * Checks in order: network, then, when paused, earphone or Bluetooth state. chineseLocale then
     * chooses overseaDialog or voiceAssistantDialog. A dialog that is not showing is opened with
     * showWelcome. One already showing is reset and restarted instead of opened again.
     */
    public final void showVoiceAssistant(boolean showWelcome) {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (commonDialog.isAdded()) return;
            commonDialog.iconRes = ZERO_VALUE;
            commonDialog.setCancelable(false);
            commonDialog.showCancel = false;
            commonDialog.title = getString(R.string.ysai_tip);
            commonDialog.message = getString(R.string.ysai_connect_tip);
            commonDialog.show(getSupportFragmentManager(), tag);
            return;
        }
        ServerSettings config = ServiceHolder.instance;

        if (config.paused) {
            if (!ServiceHolder3.defaultInstance.refreshBluetoothState()) {
                ToastUtils.showToast(this, getString(R.string.ysai_use_earphone_tip));
                return;
            }
        }

        if (config.chineseLocale) {
            if (overseaDialog == null) {
                overseaDialog = new OverseaAssistantDialogFragment();
            }
            if (!overseaDialog.isAdded()) {
                overseaDialog.showWelcome = showWelcome;
                overseaDialog.listener = new AIHomeActionListener(this);

                // Audio focus is taken, with silent playback, before the dialog shows, so it
                // starts with focus held.
                AudioFocusHelper.requestFocusAndPlaySilence(AppContext.context);

                try {
                    // Any exception from show is logged; this call then returns and the dialog is
                    // not shown.
                    overseaDialog.show(getSupportFragmentManager(), tag);
                } catch (Exception e) {
                    Logger2.log(tag, "show error");
                }
                return;
            }
            // 已在显示：重置状态并重新开始对话
            OverseaAssistantDialogFragment dialog = overseaDialog;
            if (dialog.isAdded()) {
                dialog.paused = false;
                // Stops the shared audio route before timers restart.
                AudioStateHolder.routeState.stop(null);
                // Each task is removed before it is posted again, so repeated calls keep one
                // pending copy. The timeout restarts at 60 s and the welcome step fires after 500
                // ms.
                dialog.workHandler.removeCallbacks(dialog.timeoutTask);
                dialog.workHandler.postDelayed(dialog.timeoutTask, 60000L);
                dialog.workHandler.removeCallbacks(dialog.welcomeTask);
                dialog.workHandler.postDelayed(dialog.welcomeTask, 500L);
            }
            return;
        }
        if (!voiceAssistantDialog.isAdded()) {

            voiceAssistantDialog.showWelcome = showWelcome;
            // The dismiss listener is set before each show, so every showing reports back to this
            // activity.
            voiceAssistantDialog.dismissListener = new AIHomeRecordCardListener(this);

            AudioFocusHelper.requestFocusAndPlaySilence(AppContext.context);

            try {
                voiceAssistantDialog.show(getSupportFragmentManager(), tag);
            } catch (Exception e) {
                Logger2.log(tag, "show error");
            }
            return;
        }
        // 已在显示：停止识别与对话后重新开始
        VoiceAssistantDialogFragment dialog = voiceAssistantDialog;
        if (dialog.isAdded()) {
            dialog.isActive = false;
            // The recorder is stopped on a first run. Then ASR is stopped and cleared, so
            // the next start creates a fresh one.
            if (dialog.isFirstRun) {
                dialog.ttsPlayer.recording = false;
            }
            RTASR rtasr = dialog.rtasr;
            // A failure in stop is logged and the reference is still cleared, so a broken session
            // is not reused.
            if (rtasr != null) {
                try {
                    rtasr.stop();
                } catch (Exception e) {
                    Logger2.log("VoiceAssistantDialogFragment", "stopASR ERROR " + e.getMessage());
                }
                dialog.rtasr = null;
            }
            // With no LLM set, only a log line is written and isPlaying stays as it was.
            if (dialog.llm == null) {
                Logger2.log("VoiceAssistantDialogFragment", "startChat failed, please setLLMConfig before!");
            } else {
                Logger2.log("VoiceAssistantDialogFragment", "stopChat");
                dialog.llm.stop();
                dialog.isPlaying = false;
            }
            AudioStateHolder.routeState.stop(null);
            dialog.workHandler.removeCallbacks(dialog.timeoutTask);
            // Same reset as the other dialog, but stopTask is posted after 500 ms in place of a
            // welcome task.
            dialog.workHandler.postDelayed(dialog.timeoutTask, 60000L);
            dialog.workHandler.removeCallbacks(dialog.stopTask);
            dialog.workHandler.postDelayed(dialog.stopTask, 500L);
        }
    }

    public final void startVoiceAssistant() {
        // Both entry points open the assistant with the welcome shown; startVoiceWake does not use
        // result.
        showVoiceAssistant(true);
    }

    public final void startVoiceWake(String result) {

        showVoiceAssistant(true);
    }

    public final void openCardRecordList() {
        ActivityNavigator.start(this, CardRecordListActivity.class);
    }

    public final void openVoiceTranslation() {
        ActivityNavigator.start(this, VoiceTranslationActivity.class);
    }

    public final void openDrawIfIdle() {
        // The draw screen opens only when chineseLocale is false; otherwise the call does nothing.
        if (!ServiceHolder.instance.chineseLocale) {
            ActivityNavigator.start(this, AIDrawActivity.class);
        }
    }

    public final void hideLoadingDialog() {
        try {
            // dismissSafely can still throw IllegalStateException after state is saved; it is
            // logged so callers go on.
            loadingDialog.dismissSafely();
        } catch (IllegalStateException e) {
            Logger2.log(tag, "hideLoadingDialog error");
        }
    }

    /**
     * No-op targets for the SuccessCallback2 method references in initListener.
     */
    public static void noOpA() {

    }

    public static void noOpB() {

    }

    /**
     * Null-tolerant run: a null task is skipped.
     */
    public static void runIfPresent(Runnable maybeTask) {
        if (maybeTask != null) {
            maybeTask.run();
        }
    }

    public final void showDeviceConfirm(String deviceId) {
        // A blank device id shows the generic auth-failure text in the common dialog and stops
        // there.
        if (TextUtils2.isBlank(deviceId)) {
            String content = getString(R.string.ysai_auth_fail);
            if (commonDialog.isAdded()) return;
            commonDialog.iconRes = ZERO_VALUE;
            commonDialog.setCancelable(false);
            commonDialog.showCancel = false;
            commonDialog.title = getString(R.string.ysai_tip);
            commonDialog.message = content;
            commonDialog.listener = new EmptyPermissionCallback();
            commonDialog.show(getSupportFragmentManager(), tag);
            return;
        }
        // The listener gets the id passed in, even when the message below shows the stored auth
        // device id.
        RecordCardLoadConfirm listener = new RecordCardLoadConfirm(this, deviceId);
        DeviceInfo deviceInfo = (DeviceInfo) ExecutorHolder.instance.primary;
        String macAddress = "";
        String deviceName = "";
        if (deviceInfo != null) {
            macAddress = deviceInfo.getMac();
            deviceName = deviceInfo.getDeviceName();
        }
        if (deviceConfirmDialog.isAdded()) {
            return;
        }
        deviceConfirmDialog.title = getString(R.string.ysai_tip);
        String content;
        // With a blank MAC or name, the message shows the stored auth device id twice: masked,
        // then in full. Otherwise it shows name, then MAC. The resource's two placeholders take
        // them in that order.
        if (TextUtils2.isBlank(macAddress) || TextUtils2.isBlank(deviceName)) {
            String authDeviceId = SpeakerHolder.instance.deviceId;
            content = getString(R.string.ysai_auth_device_confirm_tip, LangUtils.mask(authDeviceId), authDeviceId);
        } else {
            content = getString(R.string.ysai_auth_device_confirm_tip, deviceName, macAddress);
        }
        deviceConfirmDialog.message = content;
        deviceConfirmDialog.listener = listener;
        deviceConfirmDialog.show(getSupportFragmentManager(), tag);
    }


    /**
     * These entry handlers only delegate, so each pair shares one permission-checked coded action.
     */
    public final void onAiDrawEntryClick(View v) {
        onTalkClick(v);
    }

    public final void onDeepSeekEntryClick(View v) {
        onCustomClick(v);
    }

    public final void onTranslationEntryClick(View v) {
        onOptionClick(v);
    }

    public final void onRecordListClick(View v) {
        // Wraps the card-list screen in the permission check, unlike openCardRecordList, which
        // opens it directly.
        runWithVoicePermission(this::openCardRecordList);
    }

    public final void onVoiceChatClick(View v) {
        onVoiceClick(v);
    }

    /** Further features are bought on the purchase page. */
    public final void onMoreFeaturesClick(View v) {
        onHistoryClick(v);
    }

    public final void onImageUnderstandingEntryClick(View v) {
        onChatClick(v);
    }

    public final void onSimulInterpEntryClick(View v) {
        onDrawClick(v);
    }

    public final void openConvTranslation() {
        openNativeOption();
    }

    public final void openImageUnderstanding() {
        ActivityNavigator.start(this, AIImageUnderstandingActivity.class);
    }

    /** In card mode the recordings and their summaries are the record cards. */
    public final void openRecordSummary() {
        openCardRecordList();
    }

    public final void openTranslation() {
        openCallTranslation();
    }

    public final void openSettings() {
        ActivityNavigator.start(this, SettingsActivity.class);
    }

    /** The purchase page for the current device: the auth flow's own start, which opens it only when signed in. */
    public final void openAuthPay() {
        new AIHomeRecordCardCallback2(this, null).start();
    }

    /** Called before each auth outcome is handled: the loading dialog has done its work. */
    public final void refreshState() {
        // hideLoadingDialog already catches IllegalStateException, so this is safe to call when
        // the dialog is not showing.
        hideLoadingDialog();
    }
}
