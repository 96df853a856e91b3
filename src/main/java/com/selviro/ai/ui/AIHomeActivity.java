/*
 * Runs the AI home screen: it builds its view binding from the home layout, gives every entry tile
 * a click listener, and sends most entries through runWithPermissions so that the microphone
 * permission is held before any navigation. On Android 12 and above, Bluetooth connect permission
 * is required as well. initListener starts an activation check on the shared AuthManager
 * (SpeakerHolder.instance), with the loading dialog shown until AuthCallback takes over. It also
 * registers platformBridgeListener and audioStateListener, and onDestroy removes both. The voice
 * entries check the network and, when settings.paused is set, the Bluetooth state, then open the
 * overseas chat dialog or the voice assistant dialog depending on chineseLocale. handleVoiceTask
 * turns assistant task codes into navigation, volume, dialling and media-key actions.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import app.bridge3.ActionDispatcher;
import ul.VoiceAssistantTaskType;
import androidx.viewbinding.ViewBinding;
import app.bluetooth4.PlatformBridge;
import app.log.AudioFocusHelper;
import app.log.Logger2;
import app.log.ToastUtils;
import app.ui.binding.ShapeCardBinding;
import app.voice.dialog.AsrTask;
import app.voice.dialog.ChatHistoryDialogFragment;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.DeviceSelectDialog;
import app.voice.dialog.LoadingDialogFragment;
import app.voice.dialog.OverseaAssistantDialogFragment;
import app.voice.dialog.VoiceAssistantDialogFragment;
import app.dispatch.TaggedCallback;
import dispatch.TaggedRunnable;
import app.bluetooth2.ActivityNavigator;
import viewutil.ViewFinder;
import app.ui.listener.AIHomeCallbackAdapter;
import app.ui.listener.AIHomeClickListener;
import app.ui.listener.AIHomeRunnable;
import app.ui.listener.SuccessCallbackAdapter;
import app.state.AudioStateHolder;
import app.state.AuthManager;
import app.state.ServiceHolder3;
import app.state.ExecutorHolder;
import app.state.LogHelper;
import app.state.ManagerHolder;
import app.state.SDKInitManager;
import app.state.ServerSettings;
import app.state.ServiceHolder;
import app.state.SpeakerHolder;
import app.state.VolumeController;
import androidx.core.content.ContextCompat;
import app.connectivity.PreferenceStore;
import androidx.activity.result.ActivityResultLauncher;
import security.NonceGenerator;
import app.util.AppContext;
import app.util.HmacSha1Signer;
import app.util.LangUtils;
import network.NetworkUtils;
import app.util.TextUtils2;
import app.util.WindowUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * AI 首页
 */
public class AIHomeActivity extends BaseActivity<ShapeCardBinding> {
    /**
     * Assigned once, to 0, in the static initializer below rather than inline.
     */
    public static final int DEFAULT_STATE;
    /**
     * Created lazily on the first showChatDialog call, so it is null until then, unlike the other
     * dialogs, which are final fields built with the activity.
     */
    public OverseaAssistantDialogFragment overseaAssistantDialog;
    /**
     * Created in initView; voice task codes 25 and 26 in handleVoiceTask call it, so those codes
     * need initView to have run first.
     */
    public VolumeController volumeController;
    /**
     * Shared by the no-network, auth-failure and activation-error messages. Every caller skips
     * when it is already added, so while one message is on screen a second message is dropped
     * rather than replacing it.
     */
    public final CommonDialogFragment tipDialog = new CommonDialogFragment();
    /**
     * Filled by showAuthDialog with a device-confirmation text and an ActivationCallback that
     * carries the server message.
     */
    public final CommonDialogFragment authConfirmDialog = new CommonDialogFragment();
    /**
     * Given a fresh adapter and device list by onDeviceListClick each time it is opened.
     */
    public final DeviceSelectDialog deviceSelectDialog = new DeviceSelectDialog();
    /**
     * Shown by runWithPermissions only when a needed permission is missing; its listener carries
     * the permission list and the pending action.
     */
    public final CommonDialogFragment permissionDialog = new CommonDialogFragment();
    /** Asks for the activation scan when the device is not authorised yet. */
    public final CommonDialogFragment scanDialog = new CommonDialogFragment();
    public final ChatHistoryDialogFragment infoDialog = new ChatHistoryDialogFragment();
    /**
     * Non-cancelable spinner shown before each activation check; hideLoadingDialog (called from
     * initSdk) dismisses it.
     */
    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    /**
     * Reused across sessions: showVoiceAssistantDialog restarts listening on it when it is already
     * added, instead of showing it again.
     */
    public final VoiceAssistantDialogFragment voiceAssistantDialog = new VoiceAssistantDialogFragment();
    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the activity reaches STARTED; AIHomeCallbackAdapter receives the ScanResultContract result.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new ScanResultContract(),
            new AIHomeCallbackAdapter(this));
    /**
     * Added to the bridge's listener set in initListener and removed in onDestroy; both use this
     * same instance, so removal finds the entry that was added.
     */
    public final PlatformBridgeListener platformBridgeListener = new PlatformBridgeListener(this);
    /**
     * Added to authManager.activeCodes in initListener and removed in onDestroy, using the same
     * instance so removal matches.
     */
    public final AuthStateListener audioStateListener = new AuthStateListener(this);

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Sets the SDK status listener before init so that any status init reports has a receiver,
     * then starts listening, hides the loading dialog and finally runs the optional callback. A
     * null callback simply skips the last step.
     */
    public final void initSdk(SuccessCallback callback) {
        SDKInitManager sdkManager = ManagerHolder.instance;
        // ManagerHolder.instance is shared, so this listener replaces whatever listener another
        // screen set earlier.
        sdkManager.statusListener = new AIHomeCallbackAdapter(this);
        sdkManager.init(this);
        sdkManager.startListening();
        hideLoadingDialog();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Inflates the home layout with no parent and checks every required child. id always holds the
     * id of the view looked up last, so a missing view stops the chain with id still set to it.
     * Several views (title bar, scroll view, warning, click tip, device name, title and tran
     * texts) are checked only for presence and are not kept in the binding.
     */
    @Override
    public final ShapeCardBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_home_ai, null, false);
        int id = R.id.bt_ct;
        ShapeLinearLayout btCt = (ShapeLinearLayout) ViewFinder.findChildViewById(view, id);
        if (btCt != null) {
            id = R.id.bt_free_talk;
            ShapeLinearLayout btFreeTalk = (ShapeLinearLayout) ViewFinder.findChildViewById(view, id);
            if (btFreeTalk != null) {
                id = R.id.bt_mt;
                ShapeLinearLayout btMt = (ShapeLinearLayout) ViewFinder.findChildViewById(view, id);
                if (btMt != null) {
                    id = R.id.bt_si;
                    ShapeLinearLayout btSi = (ShapeLinearLayout) ViewFinder.findChildViewById(view, id);
                    if (btSi != null) {
                        id = R.id.bt_vt;
                        ShapeLinearLayout btVt = (ShapeLinearLayout) ViewFinder.findChildViewById(view, id);
                        if (btVt != null) {
                            id = R.id.cl_title_bar;
                            // Checked for presence only; the result is not passed to
                            // ShapeCardBinding.
                            if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) != null) {
                                id = R.id.iv_back;
                                ImageView ivBack = (ImageView) ViewFinder.findChildViewById(view, id);
                                if (ivBack != null) {
                                    id = R.id.iv_settings;
                                    ImageView ivSettings = (ImageView) ViewFinder.findChildViewById(view, id);
                                    if (ivSettings != null) {
                                        id = R.id.iv_user_avatar;
                                        ShapeableImageView ivUserAvatar =
                                                (ShapeableImageView) ViewFinder.findChildViewById(view, id);
                                        if (ivUserAvatar != null) {
                                            id = R.id.ll_ai_chat;
                                            ShapeLinearLayout llAiChat =
                                                    (ShapeLinearLayout) ViewFinder.findChildViewById(view, id);
                                            if (llAiChat != null) {
                                                id = R.id.ll_ai_deepseek;
                                                ShapeLinearLayout llAiDeepseek =
                                                        (ShapeLinearLayout) ViewFinder.findChildViewById(view, id);
                                                if (llAiDeepseek != null) {
                                                    id = R.id.ll_ai_draw;
                                                    ShapeLinearLayout llAiDraw =
                                                            (ShapeLinearLayout) ViewFinder.findChildViewById(view, id);
                                                    if (llAiDraw != null) {
                                                        id = R.id.ll_call_translation;
                                                        ShapeLinearLayout llCallTranslation =
                                                                (ShapeLinearLayout) ViewFinder.findChildViewById(view, id);
                                                        if (llCallTranslation != null) {
                                                            id = R.id.ll_device;
                                                            LinearLayout llDevice =
                                                                    (LinearLayout) ViewFinder.findChildViewById(view, id);
                                                            if (llDevice != null) {
                                                                id = R.id.ll_record_summary;
                                                                ShapeLinearLayout llRecordSummary =
                                                                        (ShapeLinearLayout) ViewFinder.findChildViewById(view,
                                                                                id);
                                                                if (llRecordSummary != null) {
                                                                    id = R.id.ll_voice_assistant_tip;
                                                                    LinearLayout llVoiceAssistantTip =
                                                                            (LinearLayout) ViewFinder.findChildViewById(view,
                                                                                    id);
                                                                    if (llVoiceAssistantTip != null) {
                                                                        id = R.id.sv_content;
                                                                        if ((NestedScrollView) ViewFinder.findChildViewById(view,
                                                                                id) != null) {
                                                                            id = R.id.tv_ai_model_warn;
                                                                            if ((TextView) ViewFinder.findChildViewById(view,
                                                                                    id) != null) {
                                                                                id = R.id.tv_click_tip;
                                                                                if ((TextView) ViewFinder.findChildViewById(view,
                                                                                        id) != null) {
                                                                                    id = R.id.tv_device_name;
                                                                                    if ((TextView) ViewFinder.findChildViewById(
                                                                                            view, id) != null) {
                                                                                        id = R.id.tv_recording_summary;
                                                                                        TextView tvRecordingSummary =
                                                                                                (TextView) ViewFinder
                                                                                                        .findChildViewById(view, id);
                                                                                        if (tvRecordingSummary != null) {
                                                                                            id = R.id.tv_title;
                                                                                            if ((TextView) ViewFinder
                                                                                                    .findChildViewById(view, id) != null) {
                                                                                                id = R.id.tv_tran;
                                                                                                if ((TextView) ViewFinder
                                                                                                        .findChildViewById(view, id) != null) {
                                                                                                    // The inflated root is cast to ConstraintLayout, so
                                                                                                    // the layout's top element must be one, or this cast
                                                                                                    // throws ClassCastException.
                                                                                                    return new ShapeCardBinding(
                                                                                                            (ConstraintLayout) view,
                                                                                                            btCt, btFreeTalk, btMt, btSi,
                                                                                                            btVt, ivBack, ivSettings,
                                                                                                            ivUserAvatar, llAiChat,
                                                                                                            llAiDeepseek, llAiDraw,
                                                                                                            llCallTranslation, llDevice,
                                                                                                            llRecordSummary,
                                                                                                            llVoiceAssistantTip,
                                                                                                            tvRecordingSummary);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Example: if iv_settings is absent, id is
        // R.id.iv_settings here, and the message names that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // Each tile gets its own AIHomeClickListener instance, and the integer is the only thing
        // that tells them apart, so two tiles given the same number would act the same.
        binding.ivBack.setOnClickListener(new AIHomeClickListener(this, 0));
        binding.ivUserAvatar.setOnClickListener(new AIHomeClickListener(this, 5));
        binding.llDevice.setOnClickListener(new AIHomeClickListener(this, 6));
        binding.btMt.setOnClickListener(new AIHomeClickListener(this, 7));
        binding.btCt.setOnClickListener(new AIHomeClickListener(this, 8));
        binding.btVt.setOnClickListener(new AIHomeClickListener(this, 9));
        binding.btSi.setOnClickListener(new AIHomeClickListener(this, 10));
        binding.llAiChat.setOnClickListener(new AIHomeClickListener(this, 11));
        binding.llAiDraw.setOnClickListener(new AIHomeClickListener(this, 12));
        binding.btFreeTalk.setOnClickListener(new AIHomeClickListener(this, 13));
        // The voice-assistant tip uses a separate AiHomeStartupTask listener instead of an
        // AIHomeClickListener.
        binding.llVoiceAssistantTip.setOnClickListener(new AiHomeStartupTask(this));
        binding.ivSettings.setOnClickListener(new AIHomeClickListener(this, 1));
        binding.llAiDeepseek.setOnClickListener(new AIHomeClickListener(this, 2));
        binding.llRecordSummary.setOnClickListener(new AIHomeClickListener(this, 3));
        binding.llCallTranslation.setOnClickListener(new AIHomeClickListener(this, 4));
        // Entries the binding does not hold: image understanding, record cards, purchase.
        binding.getRoot().findViewById(R.id.ll_image_understanding).setOnClickListener(v -> runWithPermissions(new AIHomeRunnable(this, 5)));
        binding.getRoot().findViewById(R.id.ll_record_card).setOnClickListener(v -> runWithPermissions(new AIHomeRunnable(this, 7)));
        // Unlike the two entries above, the purchase entry runs its action directly, with no
        // permission prompt.
        binding.getRoot().findViewById(R.id.ll_auth_pay).setOnClickListener(v -> new AIHomeRunnable(this, 11).run());
    }

    /**
     * A blank message means failure: the generic auth-fail text goes into the non-cancelable
     * tipDialog with no cancel button. A non-blank message opens a confirmation whose listener,
     * ActivationCallback, keeps that message. If the matching dialog is already showing, the call
     * does nothing.
     */
    public final void showAuthDialog(String message) {
        if (TextUtils2.isBlank(message)) {
            String failMessage = getString(R.string.ysai_auth_fail);
            if (!this.tipDialog.isAdded()) {
                this.tipDialog.iconRes = 0;
                this.tipDialog.setCancelable(false);
                this.tipDialog.showCancel = false;
                this.tipDialog.title = getString(R.string.ysai_tip);
                this.tipDialog.message = failMessage;
                this.tipDialog.listener = new EmptyDialogCallback();
                this.tipDialog.show(getSupportFragmentManager(), tag);
                return;
            }
        } else {
            ActivationCallback confirmListener = new ActivationCallback(this, message);
            // The bridge's primary device may be null; the empty strings set below then force the
            // device-id fallback.
            DeviceInfo authDevice = (DeviceInfo) ExecutorHolder.instance.primary;
            String macAddress;
            String deviceName;
            if (authDevice != null) {
                macAddress = authDevice.getMac();
                deviceName = authDevice.getDeviceName();
            } else {
                macAddress = "";
                deviceName = "";
            }
            if (!this.authConfirmDialog.isAdded()) {
                this.authConfirmDialog.title = getString(R.string.ysai_tip);
                String displayMessage;
                // Name and MAC are used only when both are non-blank. Example: name "Buds" with a
                // blank MAC still takes the fallback branch.
                if (!TextUtils2.isBlank(macAddress) && !TextUtils2.isBlank(deviceName)) {
                    displayMessage = getString(R.string.ysai_auth_device_confirm_tip, deviceName, macAddress);
                } else {
                    // Without a usable device, the same format string is filled with the short
                    // form of the activation device id and the full id, in place of name and MAC.
                    String deviceId = SpeakerHolder.instance.deviceId;
                    String shortId = LangUtils.toShortId(deviceId);
                    displayMessage = getString(R.string.ysai_auth_device_confirm_tip, shortId, deviceId);
                }
                this.authConfirmDialog.message = displayMessage;
                this.authConfirmDialog.listener = confirmListener;
                this.authConfirmDialog.show(getSupportFragmentManager(), tag);
                return;
            }
        }
    }

    /**
     * 请求权限并执行操作
     * @param runnable 请求权限通过后的回调
     */
    public final void runWithPermissions(Runnable runnable) {
        // Wraps the action in a TaggedCallback with tag 6. When all permissions are already
        // granted, onAction runs at once on the calling thread; otherwise the prompt dialog is
        // shown and PermissionDialogListener later decides with the same callback.
        TaggedCallback grantedCallback = new TaggedCallback(this, 6, runnable);
        // SDK_INT above R means API 31 or later, where BLUETOOTH_CONNECT is a runtime permission.
        // Example: API 30 asks only for RECORD_AUDIO, API 31 asks for both.
        boolean needBt = Build.VERSION.SDK_INT > Build.VERSION_CODES.R;

        List<String> permissions = needBt ?
                List.of(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT) :
                List.of(Manifest.permission.RECORD_AUDIO);

        int recordAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        boolean hasPermissions = false;
        // RECORD_AUDIO is always required, and
        // BLUETOOTH_CONNECT is also required when needBt is set.
        if (recordAudio == PackageManager.PERMISSION_GRANTED) {
            if (!needBt) {
                hasPermissions = true;
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                hasPermissions = true;
            }
        }

        if (hasPermissions) {
            grantedCallback.onAction();
            return;
        }

        String message = getString(R.string.ysai_voice_assistant_permission_prompt);
        PermissionDialogListener listener = new PermissionDialogListener(this, permissions, grantedCallback);

        // A prompt already on screen means this call's action is dropped, not queued behind the
        // first one.
        if (this.permissionDialog.isAdded()) {
            return;
        }

        this.permissionDialog.iconRes = 0;
        this.permissionDialog.showCancel = true;
        this.permissionDialog.title = getString(R.string.ysai_tip);
        this.permissionDialog.message = message;
        this.permissionDialog.listener = listener;
        this.permissionDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Kicks off the activation check, optionally starts the assistant when launched for auto
     * wake-up, and registers the bridge and auth listeners. If auth is invalid and deviceId is not
     * valid, neither branch runs: no loading dialog appears and no auth code is requested.
     */
    @Override
    public final void initListener() {
        // Set by whoever launches this screen; absent means false, so a normal launch does not
        // auto-start the assistant.
        boolean autoWakeUp = getIntent().getBooleanExtra("is_auto_wake_up", false);
        AuthManager authManager = SpeakerHolder.instance;
        if (authManager.isAuthValid()) {
            // AuthCallback gets a no-op here, so the only work after activation is whatever
            // AuthCallback itself does.
            Runnable authResult = AIHomeActivity::emptyAction;
            if (!loadingDialog.isAdded()) {
                loadingDialog.setCancelable(false);
                try {
                    // DialogFragment.show throws IllegalStateException once the state has been
                    // saved; the error is logged and the check continues without a spinner.
                    loadingDialog.show(getSupportFragmentManager(), tag);
                } catch (IllegalStateException e) {
                    Logger2.log(tag, "showLoadingDialog error");
                }
            }
            AuthManager currentAuthManager = SpeakerHolder.instance;
            AuthCallback authCallback = new AuthCallback(this, authResult);
            // The activation state is read again here. An activated manager proceeds at once;
            // otherwise requestAuthCode runs first and then calls back.
            if (currentAuthManager.isAuthValid()) {
                authCallback.close();
            } else {
                // The callback is wrapped with the manager and tag 7 so that requestAuthCode can
                // hand control back to AuthCallback when it finishes.
                currentAuthManager.requestAuthCode(new TaggedRunnable(currentAuthManager, 7, authCallback));
            }
        } else if (LangUtils.isValid(authManager.deviceId)) {
            Runnable authResult = AIHomeActivity::emptyCallback;
            if (!loadingDialog.isAdded()) {
                loadingDialog.setCancelable(false);
                try {
                    loadingDialog.show(getSupportFragmentManager(), tag);
                } catch (IllegalStateException e) {
                    Logger2.log(tag, "showLoadingDialog error");
                }
            }
            AuthManager currentAuthManager = SpeakerHolder.instance;
            AuthCallback authCallback = new AuthCallback(this, authResult);
            if (currentAuthManager.isAuthValid()) {
                authCallback.close();
            } else {
                currentAuthManager.requestAuthCode(new TaggedRunnable(currentAuthManager, 7, authCallback));
            }
        }
        // Started right after auth is kicked off, not after it completes, because requestAuthCode may
        // still be pending.
        if (autoWakeUp) {
            // Action 10 matches onAssistantClick, so an auto wake-up launch behaves like tapping
            // the assistant entry, permission check included.
            runWithPermissions(new AIHomeRunnable(this, 10));
        }

        /*
         * 注册监听器
         */
        PlatformBridge bridge = ExecutorHolder.instance;
        // bridge.secondary is treated as a HashSet; set semantics keep a single entry even if
        // initListener ran twice with this instance.
        PlatformBridgeListener bridgeListener = this.platformBridgeListener;
        if (bridgeListener != null) {
            ((HashSet<Object>) bridge.secondary).add(bridgeListener);
        }

        // Paired with the removal in onDestroy; without it the shared AuthManager would keep this
        // activity reachable after it is destroyed.
        authManager.activeCodes.add(this.audioStateListener);
    }

    /**
     * Same wrapper as runWithPermissions builds, but with tag 5 instead of 6.
     */
    public final TaggedCallback buildCallback(SuccessCallback callback) {
        return new TaggedCallback(this, 5, callback);
    }

    /**
     * Gate order: network first (tipDialog with the connect tip), then the earphone rule, then the
     * locale choice. Example: paused true and refreshBluetoothState false shows the earphone toast
     * and stops. With paused false, Bluetooth is never queried because of short-circuit
     * evaluation.
     */
    public final void startVoiceSession(String sessionId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (this.tipDialog.isAdded()) {
                return;
            }

            this.tipDialog.iconRes = 0;
            this.tipDialog.setCancelable(false);
            this.tipDialog.showCancel = false;
            this.tipDialog.title = getString(R.string.ysai_tip);
            this.tipDialog.message = getString(R.string.ysai_connect_tip);
            this.tipDialog.show(getSupportFragmentManager(), tag);
            return;
        }

        ServerSettings settings = ServiceHolder.instance;
        if (settings.paused && !ServiceHolder3.instance.refreshBluetoothState()) {
            ToastUtils.showToast(this, getString(R.string.ysai_use_earphone_tip));
            return;
        }

        if (settings.chineseLocale) {
            showChatDialog(true);
            return;
        }
        showVoiceAssistantDialog(true);
    }

    /**
     * Static helper; a null callback is ignored rather than throwing.
     */
    public static void runIfNotNull(Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * When the dialog is already added, it restarts listening instead of showing the dialog again.
     * It marks the session inactive, stops recording on first run, stops and drops the RTASR,
     * stops the LLM if one is configured, stops audio routing, and re-arms the timeout (60 s) and
     * stop (0.5 s) tasks. showWelcome has no effect on that path.
     */
    public final void showVoiceAssistantDialog(boolean showWelcome) {
        if (this.voiceAssistantDialog.isAdded()) {
            VoiceAssistantDialogFragment dialogFragment = this.voiceAssistantDialog;
            if (!dialogFragment.isAdded()) {
                return;
            }

            dialogFragment.isActive = false;
            if (dialogFragment.isFirstRun) {
                dialogFragment.ttsPlayer.recording = false;
            }

            RTASR rtasr = dialogFragment.rtasr;
            if (rtasr != null) {
                try {
                    // Exceptions from stop are caught and logged so that rtasr is still cleared
                    // and the rest of the reset still runs.
                    rtasr.stop();
                } catch (Exception stopException) {
                    Logger2.log("VoiceAssistantDialogFragment", "stopASR ERROR " + stopException.getMessage());
                }
                dialogFragment.rtasr = null;
            }

            if (dialogFragment.llm == null) {
                Logger2.log("VoiceAssistantDialogFragment", "startChat failed, please setLLMConfig before!");
            } else {
                Logger2.log("VoiceAssistantDialogFragment", "stopChat");
                dialogFragment.llm.stop();
                dialogFragment.isPlaying = false;
            }

            AudioStateHolder.routeState.stop(null);

            // Removing before posting keeps at most one pending copy of each task. Example: two
            // restarts 10 s apart make the timeout fire 60 s after the second one, not twice.
            dialogFragment.workHandler.removeCallbacks(dialogFragment.timeoutTask);
            dialogFragment.workHandler.postDelayed(dialogFragment.timeoutTask, 60000L);
            dialogFragment.workHandler.removeCallbacks(dialogFragment.stopTask);
            dialogFragment.workHandler.postDelayed(dialogFragment.stopTask, 500L);
            return;
        }

        // wakeConfig lives on the shared SDK manager, so this overwrites what showChatDialog may
        // have set (dispatcher 13 there, 14 here); outside debug mode it is cleared.
        if (ServiceHolder.instance.debugMode) {
            VoiceAssistantDialogFragment dialogFragment = this.voiceAssistantDialog;
            dialogFragment.isFirstRun = false;
            ManagerHolder.instance.wakeConfig = new ActionDispatcher(14, dialogFragment);
        } else {
            this.voiceAssistantDialog.isFirstRun = true;
            ManagerHolder.instance.wakeConfig = null;
        }

        VoiceAssistantDialogFragment dialogFragment = this.voiceAssistantDialog;
        dialogFragment.showWelcome = showWelcome;
        // The dismiss listener is set again on every show because the same fragment instance is
        // reused.
        dialogFragment.dismissListener = new AIHomeDialogListener(this);

        // Audio focus is requested before the dialog appears so that its first audio plays with
        // focus already held.
        AudioFocusHelper.requestFocusAndPlaySilence(AppContext.context);
        try {
            // Any exception from show is caught and only logged, so a failed show leaves the
            // wakeConfig and listener changes above in place.
            this.voiceAssistantDialog.show(getSupportFragmentManager(), tag);
        } catch (Exception ignored) {
            Logger2.log(tag, "show error");
        }
    }

    /**
     * Uses the same network and earphone gates as startVoiceSession. It then wraps the runnable in
     * SuccessCallbackAdapter and hands it to AuthCallback, which is closed at once when auth is
     * valid or after requestAuthCode otherwise. The runnable therefore never runs directly from
     * this method.
     */
    public final void startRecognition(Runnable runnable) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (this.tipDialog.isAdded()) {
                return;
            }

            this.tipDialog.iconRes = 0;
            this.tipDialog.setCancelable(false);
            this.tipDialog.showCancel = false;
            this.tipDialog.title = getString(R.string.ysai_tip);
            this.tipDialog.message = getString(R.string.ysai_connect_tip);
            this.tipDialog.show(getSupportFragmentManager(), tag);
            return;
        }

        if (ServiceHolder.instance.paused && !ServiceHolder3.instance.refreshBluetoothState()) {
            ToastUtils.showToast(this, getString(R.string.ysai_use_earphone_tip));
            return;
        }

        SuccessCallbackAdapter delegate = new SuccessCallbackAdapter(0, runnable);
        if (!loadingDialog.isAdded()) {
            loadingDialog.setCancelable(false);
            try {
                loadingDialog.show(getSupportFragmentManager(), tag);
            } catch (IllegalStateException e) {
                Logger2.log(tag, "showLoadingDialog error");
            }
        }
        AuthManager authManager = SpeakerHolder.instance;
        AuthCallback authCallback = new AuthCallback(this, delegate);
        if (authManager.isAuthValid()) {
            authCallback.close();
        } else {
            authManager.requestAuthCode(new TaggedRunnable(authManager, 7, authCallback));
        }
    }

    /**
     * Creates the overseas dialog on first use. If it is already added, it resumes: clears paused,
     * stops audio routing, and re-arms the timeout (60 s) and welcome task (0.5 s), so repeated
     * calls push the timeout back. Otherwise it configures the dialog for debug mode, sets its
     * task listener and shows it after taking audio focus.
     */
    public final void showChatDialog(boolean showWelcome) {
        if (this.overseaAssistantDialog == null) {
            this.overseaAssistantDialog = new OverseaAssistantDialogFragment();
        }

        if (this.overseaAssistantDialog.isAdded()) {
            OverseaAssistantDialogFragment chatDialog = this.overseaAssistantDialog;
            boolean added = chatDialog.isAdded();
            // The tasks and handler are read before the added check; nothing uses them when the
            // early return is taken.
            AsrTask asrTask = chatDialog.welcomeTask;
            AsrTask timeoutTask = chatDialog.timeoutTask;
            Handler handler = chatDialog.workHandler;

            if (!added) {
                return;
            }

            chatDialog.paused = false;
            AudioStateHolder.routeState.stop(null);
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, 60000L);
            handler.removeCallbacks(asrTask);
            handler.postDelayed(asrTask, 500L);
            return;
        }

        if (ServiceHolder.instance.debugMode) {
            OverseaAssistantDialogFragment chatDialog = this.overseaAssistantDialog;
            chatDialog.speechEnabled = false;
            // Debug mode turns speech off and installs dispatcher 13 as the shared wake config;
            // outside debug mode the shared config is cleared, as in showVoiceAssistantDialog.
            ManagerHolder.instance.wakeConfig = new ActionDispatcher(13, chatDialog);
        } else {
            this.overseaAssistantDialog.speechEnabled = true;
            ManagerHolder.instance.wakeConfig = null;
        }

        OverseaAssistantDialogFragment chatDialog = this.overseaAssistantDialog;
        chatDialog.showWelcome = showWelcome;
        // AIHomeTaskSelectListener receives the tasks the dialog selects; it is reassigned on
        // every show of the reused instance.
        chatDialog.listener = new AIHomeTaskSelectListener(this);
        AudioFocusHelper.requestFocusAndPlaySilence(AppContext.context);
        try {
            this.overseaAssistantDialog.show(getSupportFragmentManager(), tag);
        } catch (Exception ignored) {
            Logger2.log(tag, "show error");
        }
    }

    /**
     * JUMP_ACTIVITY tasks open their target class; any other non-COMMON type is ignored. COMMON
     * tasks are dispatched on their code: 24 pauses music, 3 opens drawing, 1 opens chat, 25 and
     * 26 step the volume, 27 dials, and 21 to 23 send media keys.
     */
    public final void handleVoiceTask(VoiceAssistantTask task) {
        if (task.getVoiceAssistantTaskType() == VoiceAssistantTaskType.JUMP_ACTIVITY) {
            ActivityNavigator.start(this, task.getTargetActivityClass());
            return;
        }
        if (task.getVoiceAssistantTaskType() != VoiceAssistantTaskType.COMMON) {
            return;
        }
        int commandCode = task.getTaskCode();
        // Same pause helper that onResume calls.
        if (commandCode == 24) {
            AudioFocusHelper.pauseMusicByKey(this);
            return;
        }
        if (commandCode == 3) {
            ActivityNavigator.start(this, AIDrawActivity.class);
            return;
        }
        if (commandCode == 1) {
            ActivityNavigator.start(this, AIChatActivity.class);
            return;
        }
        if (commandCode == 25) {
            // Steps by one unit in either direction; volumeController comes from initView.
            volumeController.adjustVolume(1);
            return;
        }
        if (commandCode == 26) {
            volumeController.adjustVolume(-1);
            return;
        }
        // Takes the first run of digits in the content. Example: "ring 123 then 456" gives "123"
        // and the URI "tel:123". No digits, or blank content, gives "tel:", which opens the dialer
        // with no number.
        if (commandCode == 27) {
            String matchedNumber;
            String query = task.getContent();
            if (TextUtils2.isBlank(query)) {
                matchedNumber = null;
            } else {
                Matcher matcher = Pattern.compile("\\d+").matcher(query);
                matchedNumber = null;
                if (matcher.find()) {
                    matchedNumber = matcher.group();
                }
            }

            // ACTION_DIAL only opens the dialer with the number filled in, so no CALL_PHONE
            // permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + (matchedNumber != null ? matchedNumber : "")));
            // With no activity able to handle the dial intent, the task is ignored instead of
            // throwing ActivityNotFoundException.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                return;
            }
            return;
        }
        // 88 上一曲，87 下一曲，126 播放
        if (commandCode == 21) {
            // A full press needs a down event followed by an up event.
            // Sending only the down event may leave the player waiting for the release.
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            audioManager.dispatchMediaKeyEvent(downEvent);
            audioManager.dispatchMediaKeyEvent(upEvent);
        } else if (commandCode == 22) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
            KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
            audioManager.dispatchMediaKeyEvent(downEvent);
            audioManager.dispatchMediaKeyEvent(upEvent);
        } else {
            // Any COMMON code not handled above ends here with no effect.
            if (commandCode != 23) {
                return;
            }
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
            KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY);
            audioManager.dispatchMediaKeyEvent(downEvent);
            audioManager.dispatchMediaKeyEvent(upEvent);
        }
    }

    /**
     * Maps the activation result code to a text; 103, 107 and unknown codes all fall back to the
     * generic auth-fail string. The shown message is that text, the code in full-width
     * parentheses, a newline, then desc. Example: code 105 with desc "x" gives the expired text,
     * "（105）", a line break and "x". A null desc appears as "null".
     */
    public final void showActivationError(int code, String desc) {
        StringBuilder stringBuilder = new StringBuilder();
        String errorMessage;

        switch (code) {
            case 0:
                errorMessage = getString(R.string.ysai_auth_success);
                break;
            case 101:
                errorMessage = getString(R.string.ysai_activation_failed_license_invalid);
                break;
            case 102:
                errorMessage = getString(R.string.ysai_activation_failed_license_used);
                break;
            case 103:
                errorMessage = getString(R.string.ysai_auth_fail);
                break;
            case 104:
                errorMessage = getString(R.string.ysai_activation_failed_param_incomplete);
                break;
            case 105:
                errorMessage = getString(R.string.ysai_activation_failed_expired);
                break;
            case 106:
                errorMessage = getString(R.string.ysai_activation_failed_license_format_error);
                break;
            case 107:
                errorMessage = getString(R.string.ysai_auth_fail);
                break;
            case 108:
                errorMessage = getString(R.string.ysai_unbind_failed_already_bound);
                break;
            case 109:
                errorMessage = getString(R.string.ysai_unbind_failed_not_activated);
                break;
            case 110:
                errorMessage = getString(R.string.ysai_activation_failed_license_used_duplicate);
                break;
            case 111:
                errorMessage = getString(R.string.ysai_unbind_failed_remote_server_error);
                break;
            case 112:
                errorMessage = getString(R.string.ysai_activation_failed_license_used_duplicate);
                break;
            case 113:
                errorMessage = getString(R.string.ysai_activation_failed_header_data_error);
                break;
            case 114:
                errorMessage = getString(R.string.ysai_activation_failed_request_data_error);
                break;
            case 500:
                errorMessage = getString(R.string.ysai_activation_failed_network_error);
                break;
            case 501:
                errorMessage = getString(R.string.ysai_activation_failed_network_error_duplicate);
                break;
            case 502:
                errorMessage = getString(R.string.ysai_activation_failed_network_error_triple);
                break;
            default:
                errorMessage = getString(R.string.ysai_auth_fail);
        }

        String fullMessage = stringBuilder.append(errorMessage).append("（").append(code).append("）\n").append(desc)
                .toString();
        // Dropped if another tip is already on screen; the two returns have the same effect here.
        if (this.tipDialog.isAdded()) {
            return;
        }
        this.tipDialog.iconRes = 0;
        this.tipDialog.setCancelable(false);
        this.tipDialog.showCancel = false;
        this.tipDialog.title = getString(R.string.ysai_tip);
        this.tipDialog.message = fullMessage;
        this.tipDialog.listener = new EmptyDialogCallback();
        this.tipDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * No-op used as the follow-up action for an activated device in initListener.
     */
    public static void emptyAction() {
    }

    /**
     * No-op used as the follow-up action for a device that is not yet activated in initListener.
     */
    public static void emptyCallback() {
    }

    /**
     * Needs a network connection first. Login state in LogHelper.store then decides between the
     * profile screen and the login screen.
     */
    public final void onUserAvatarClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (this.tipDialog.isAdded()) {
                return;
            }

            this.tipDialog.iconRes = 0;
            this.tipDialog.setCancelable(false);
            this.tipDialog.showCancel = false;
            this.tipDialog.title = getString(R.string.ysai_tip);
            this.tipDialog.message = getString(R.string.ysai_connect_tip);
            this.tipDialog.show(getSupportFragmentManager(), tag);
            return;
        }

        if (LogHelper.store.loggedIn) {
            ActivityNavigator.start(this, UserInfoActivity.class);
            return;
        }
        ActivityNavigator.start(this, LoginActivity.class);
    }

    public final void onAssistantClick(View view) {
        runWithPermissions(new AIHomeRunnable(this, 10));
    }

    /**
     * Builds a new adapter and a new item list on every open, so the dialog always shows the
     * devices connected at that moment. Every element must be a DeviceInfo, or the cast throws. An
     * empty connection list opens the dialog with no items.
     */
    public final void onDeviceListClick(View view) {
        if (this.deviceSelectDialog.isAdded()) {
            return;
        }

        this.deviceSelectDialog.adapter = new DeviceSelectHandler();

        ArrayList connectedDevices = PlatformBridge.getConnectedDevices();

        ArrayList<DeviceListItem> deviceList = new ArrayList<>();
        for (Object device : connectedDevices) {
            deviceList.add(new DeviceListItem((DeviceInfo) device));
        }

        this.deviceSelectDialog.devices = deviceList;
        this.deviceSelectDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Recording entry; action 9 runs only after the permission check passes.
     */
    public final void onRecordingClick(View view) {
        runWithPermissions(new AIHomeRunnable(this, 9));
    }

    /**
     * Chat entry; action 6 runs only after the permission check passes.
     */
    public final void onAiChatClick(View view) {
        runWithPermissions(new AIHomeRunnable(this, 6));
    }

    /**
     * Free talk entry; action 0 runs only after the permission check passes.
     */
    public final void onFreeTalkClick(View view) {
        runWithPermissions(new AIHomeRunnable(this, 0));
    }

    /**
     * Does nothing under chineseLocale, matching updateFeatureVisibility, which hides the drawing
     * tile in that locale.
     */
    public final void openAiDraw() {
        if (ServiceHolder.instance.chineseLocale) {
            return;
        }

        ActivityNavigator.start(this, AIDrawActivity.class);
    }

    /**
     * runOnUiThread runs the update at once when already on the UI thread and posts it otherwise,
     * so callers on any thread may use this.
     */
    public final void refreshViews() {
        runOnUiThread(this::updateFeatureVisibility);
    }

    public final void openSimulInterp() {
        ActivityNavigator.start(this, SimulInterpActivity.class);
    }

    public final void startVoiceChat() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (this.tipDialog.isAdded()) {
                return;
            }

            this.tipDialog.iconRes = 0;
            this.tipDialog.setCancelable(false);
            this.tipDialog.showCancel = false;
            this.tipDialog.title = getString(R.string.ysai_tip);
            this.tipDialog.message = getString(R.string.ysai_connect_tip);
            this.tipDialog.show(getSupportFragmentManager(), tag);
            return;
        }

        ServerSettings settings = ServiceHolder.instance;
        if (settings.paused && !ServiceHolder3.instance.refreshBluetoothState()) {
            ToastUtils.showToast(this, getString(R.string.ysai_use_earphone_tip));
            return;
        }

        if (settings.chineseLocale) {
            showChatDialog(true);
            return;
        }
        showVoiceAssistantDialog(true);
    }

    public final void onSettingsClick(View view) {
        ActivityNavigator.start(this, SettingsActivity.class);
    }

    public final void openCallTranslation() {
        ActivityNavigator.start(this, CallTranslationActivity.class);
    }

    public final void openAiChat() {
        ActivityNavigator.start(this, AIChatActivity.class);
    }

    /**
     * Re-reads the shared settings each time it runs, because onResume calls it and settings may
     * change while another screen is open. DeepSeek and call translation are always hidden here;
     * the drawing tile is hidden under chineseLocale; the tip is shown only when visible and ready
     * are both true. Record summary and free talk are set only in initView, so they keep the
     * values read at creation.
     */
    public final void updateFeatureVisibility() {
        View deepseekEntry = binding.llAiDeepseek;
        ServerSettings settings = ServiceHolder.instance;
        boolean chineseLocale = settings.chineseLocale;
        deepseekEntry.setVisibility(View.GONE);
        binding.llAiDraw.setVisibility(settings.chineseLocale ? View.GONE : View.VISIBLE);
        binding.llVoiceAssistantTip.setVisibility(
                (!settings.visible || !settings.ready) ? View.GONE : View.VISIBLE);
        binding.llCallTranslation.setVisibility(View.GONE);
    }

    /**
     * Applies settings once at creation: the back button follows cacheEnabled, the record summary
     * follows autoRefresh, free talk follows enabled, and the tip requires both visible and ready.
     * The avatar and DeepSeek tiles are always hidden. volumeController is also created here,
     * before any voice task can use it.
     */
    @Override
    public final void initView() {
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImageView backButton = binding.ivBack;
        ServerSettings settings = ServiceHolder.instance;
        backButton.setVisibility(settings.cacheEnabled ? View.VISIBLE : View.GONE);
        volumeController = new VolumeController(this);
        binding.ivUserAvatar.setVisibility(View.GONE);
        binding.llAiDeepseek.setVisibility(View.GONE);
        binding.llRecordSummary.setVisibility(settings.autoRefresh ? View.VISIBLE : View.GONE);
        binding.llVoiceAssistantTip.setVisibility(settings.visible && settings.ready ? View.VISIBLE : View.GONE);
        binding.btFreeTalk.setVisibility(!settings.enabled ? View.GONE : View.VISIBLE);
        // Meeting-minutes mode only relabels the summary tile; the tile still opens the same
        // record list.
        if (settings.meetingMinutesMode) {
            binding.tvRecordingSummary.setText(R.string.ysai_meeting_minutes_summary);
        }
    }

    public final void onAiDrawClick(View view) {
        runWithPermissions(new AIHomeRunnable(this, 4));
    }

    public final void openRecordList() {
        ActivityNavigator.start(this, RecordListActivity.class);
    }

    /**
     * Undoes the two registrations from initListener with the same instances, so the shared bridge
     * and AuthManager stop calling back into this activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        PlatformBridge bridge = ExecutorHolder.instance;
        PlatformBridgeListener bridgeListener = this.platformBridgeListener;
        if (bridgeListener != null) {
            ((HashSet<Object>) bridge.secondary).remove(bridgeListener);
        }

        AuthManager authManager = SpeakerHolder.instance;
        authManager.activeCodes.remove(this.audioStateListener);
    }

    /**
     * Views are refreshed, playing music is paused and wake-word listening restarts on every
     * return to the screen; the listening started here is ended again in onStop.
     */
    @Override
    public final void onResume() {
        super.onResume();

        refreshViews();
        AudioFocusHelper.pauseMusicByKey(this);
        ManagerHolder.instance.startListening();
    }

    /**
     * The recorder flag is cleared even when the SDK is not initialized. When it is initialized,
     * the AiHelper session for aiHandle is ended and the handle cleared, so the next onResume
     * starts listening afresh.
     */
    @Override
    public final void onStop() {
        super.onStop();
        SDKInitManager sdkManager = ManagerHolder.instance;
        sdkManager.audioRecorder.running = false;
        if (!sdkManager.initialized) {
            return;
        }
        int endResult = AiHelper.getInst().end(sdkManager.aiHandle);
        sdkManager.aiHandle = null;
        Logger2.d("audioRecordTest", "\u505c\u6b62\u5f55\u97f3");
        Logger2.log("SDKInitManager", "end ret\uff1a" + endResult);
    }

    public final void openConvTranslation() {
        ActivityNavigator.start(this, ConvTranslationActivity.class);
    }

    public final void onVoiceTranslationClick(View view) {
        // Passes a method reference rather than an AIHomeRunnable; the permission gate works the
        // same way.
        runWithPermissions(this::openVoiceTranslation);
    }

    public final void onCallTranslationClick(View view) {
        // Call translation entry; action 8 runs only after the permission check passes.
        runWithPermissions(new AIHomeRunnable(this, 8));
    }

    /**
     * Requires a non-Chinese locale and a signed-in user with stored user info. The user key is
     * the first non-blank of user name, email, openId and uuid; if all are blank, a toast asks the
     * user to log in.
     */
    public final void openDeepSeekPage() {
        ServerSettings settings = ServiceHolder.instance;
        if (settings.chineseLocale) {
            return;
        }

        Intent intent = new Intent(this, WebActivity.class);
        PreferenceStore store = PreferenceStore.getInstance();
        UserInfo userInfo = store.getUserInfo();

        if (!store.loggedIn || userInfo == null) {
            Logger2.log(tag, "jumpDeepSeekPage userInfo is null");
            ToastUtils.showToast(this, getString(R.string.ysai_please_log_in));
            return;
        }

        String jumpKey = userInfo.getUserName();
        String email = userInfo.getEmail();
        String openId = userInfo.getOpenId();
        String uuid = userInfo.getUuid();

        if (TextUtils2.isBlank(jumpKey)) {
            if (!TextUtils2.isBlank(email)) {
                jumpKey = email;
            } else if (!TextUtils2.isBlank(openId)) {
                jumpKey = openId;
            } else if (!TextUtils2.isBlank(uuid)) {
                jumpKey = uuid;
            } else {
                jumpKey = "";
            }
        }

        if (TextUtils2.isBlank(jumpKey)) {
            Logger2.log(tag, "jumpDeepSeekPage userId is null");
            ToastUtils.showToast(this, getString(R.string.ysai_please_log_in));
            return;
        }

        String nonce = NonceGenerator.generate();
        // Seconds since the epoch, truncated by integer division. Example: 12345678 ms gives
        // "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String key = "YOUR_DEEPSEEK_SECRET_KEY";
        // urlTemplate must take four string arguments in this order: user key, timestamp,
        // signature, nonce. The signature is HMAC-SHA1 over key plus timestamp.
        String baseUrl = String.format(settings.urlTemplate, jumpKey, timestamp,
                HmacSha1Signer.sign(key + timestamp, key), nonce);

        // The theme parameter is appended after formatting, so the template must already contain a
        // query string for "&theme=" to be well formed.
        String themeParam = WindowUtils.isDarkMode(this) ? "&theme=dark" : "&theme=light";
        String finalUrl = baseUrl + themeParam;
        LogHelper.logLine("jumpDeepSeekPage URL = ", finalUrl, tag);

        intent.putExtra("title", getString(R.string.ysai_deepseek_title));
        intent.putExtra("url", finalUrl);
        // Extra flag passed to WebActivity alongside the title and URL.
        intent.putExtra("is_day_and_night", true);
        startActivity(intent);
    }

    public final void openVoiceTranslation() {
        ActivityNavigator.start(this, VoiceTranslationActivity.class);
    }

    public final void openFreeTalk() {
        ActivityNavigator.start(this, FreeTalkActivity.class);
    }

    public final void onConvTranslationClick(View view) {
        // Conversation translation entry; action 2 runs only after the permission check passes.
        runWithPermissions(new AIHomeRunnable(this, 2));
    }

    public final void onSimulInterpClick(View view) {
        // Simultaneous interpretation entry; action 3 runs only after the permission check passes.
        runWithPermissions(new AIHomeRunnable(this, 3));
    }

    /**
     * dismiss can throw IllegalStateException when the fragment manager has already saved state;
     * the error is logged so callers such as initSdk can continue.
     */
    public final void hideLoadingDialog() {
        try {
            this.loadingDialog.dismiss();
        } catch (IllegalStateException e) {
            Logger2.log(this.tag, "hideLoadingDialog error");
        }
    }

    public final void onMachineTranslationClick(View view) {
        // Method reference passed through the same permission gate as the other entries.
        runWithPermissions(this::openMachineTranslation);
    }

    public final void openMachineTranslation() {
        ActivityNavigator.start(this, MachineTranslationActivity.class);
    }

    public final void openImageUnderstanding() {
        ActivityNavigator.start(this, AIImageUnderstandingActivity.class);
    }

    public final void openRecordCard() {
        ActivityNavigator.start(this, CardRecordListActivity.class);
    }

    public final void openTranslation() {
        // Forwards to openCallTranslation.
        openCallTranslation();
    }

    /** The meeting recordings are the record list (its summaries read meetingMinutesMode). */
    public final void openMeetingRecord() {
        openRecordList();
    }

    /** The purchase page for the current device; it opens only when signed in, as HomeActionHandler.start does. */
    public final void openAuthPay() {
        new HomeActionHandler(this, null).start();
    }
}
