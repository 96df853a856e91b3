/*
 * Runs a chat about images: the user picks a picture from the gallery or takes one with the
 * camera, the picture is copied into local storage and added to the view model's item map, and
 * questions typed or spoken are then sent with the bytes of the newest user image. The view
 * model's LiveData streams drive the RecyclerView adapter through observers registered in
 * initViewModel. Speech results fill the input field and are sent automatically once recognition
 * ends. One shared commonDialog serves several prompts and is guarded by isAdded, so only one of
 * those prompts shows at a time. initView must run before initData, because initData writes to
 * adapter.owner.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeEditText;
import com.selviro.ai.R;
import com.selviro.ai.data.AIChatImageUnderstandingListItem;
import com.selviro.ai.data.ASRData;
import com.selviro.ai.data.DeviceInfo;
import com.selviro.ai.ui.base.BaseActivity;

import app.bridge3.ActionDispatcher;
import app.bridge2.DispatchAdapter;
import chat.ChatListAdapter;
import app.log.Logger2;
import app.log.ToastUtils;
import app.ui.binding.ChatInputBinding;
import app.voice.dialog.ChatHistoryDialogFragment;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.LoadingDialogFragment;
import app.dispatch.TaggedCallback;
import app.ai.PlatformChannelHandler;
import androidx.activity.result.ActivityResultLauncher;
import app.ui.listener.AIImageUnderstandingClickListener;
import app.ui.listener.AIImageUnderstandingObserver;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import app.camera2.ActionRunnable;
import app.state.AudioStateHolder;
import app.state.ExecutorHolder;
import app.state.LogHelper;
import app.state.ManagerHolder;
import app.state.ServerSettings;
import app.state.ServiceHolder;
import app.state.SpeakerHolder;
import ble.client.DelayedRunnable;
import util.ImageSaver;
import app.util.LangUtils;
import app.util.TextUtils2;
import app.util.UriPathResolver;
import androidx.viewbinding.ViewBinding;
import app.viewmodel.AiImageChatViewModel;
import viewutil.ViewFinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AIImageUnderstandingActivity extends BaseActivity<ChatInputBinding> {

    public static final int DEFAULT_INDEX = 0;
    /**
     * This dialog is a separate instance from commonDialog, so the device confirmation can show
     * even while a commonDialog prompt is open.
     */
    public final CommonDialogFragment deviceConfirmDialog = new CommonDialogFragment();
    /**
     * The launcher is registered while the field is initialised, which is during construction. The
     * Activity Result API requires registration before the activity is started.
     */
    public final ActivityResultLauncher pickLauncher = registerForActivityResult(new ScanResultContract(), new ActionDispatcher(15, this));
    public AiImageChatViewModel viewModel;
    public long lastTime;
    public ChatListAdapter adapter;
    /**
     * commonDialog is shared by the auth-failure, permission, activation-error and delete prompts.
     * Its fields are overwritten on each use, and a request made while it is already added is
     * dropped.
     */
    public final CommonDialogFragment commonDialog = new CommonDialogFragment();
    public final ChatHistoryDialogFragment permissionDialog = new ChatHistoryDialogFragment();
    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    /**
     * This handler is bound to the main looper, so the tasks it posts run on the UI thread, where
     * views may be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutTask = new DelayedRunnable(7, this);
    /**
     * stopASRUI removes this task from the handler, so it cannot fire after the listening panel is
     * closed.
     */
    public final ElapsedTimeTicker stopListeningTask = new ElapsedTimeTicker(this);

    /**
     * A blank str shows a fixed failure message in a dialog that cannot be cancelled and has no
     * cancel button. Any other str is wrapped in an ImageUnderstandingRequestTask, which becomes
     * the confirm dialog's listener. The device named in the message is the primary DeviceInfo
     * when both its MAC and its name are non-blank; otherwise the speaker name is used.
     */
    public final void showAuthConfirm(String str) {
        String string;
        if (TextUtils2.isBlank(str)) {
            string = getString(R.string.ysai_auth_fail);
            if (!this.commonDialog.isAdded()) {
                this.commonDialog.iconRes = 0;
                this.commonDialog.setCancelable(false);
                this.commonDialog.showCancel = false;
                this.commonDialog.title = getString(R.string.ysai_tip);
                this.commonDialog.message = string;
                this.commonDialog.listener = new EmptyDialogCallback();
                this.commonDialog.show(getSupportFragmentManager(), tag);
                return;
            }
            return;
        }

        ImageUnderstandingRequestTask imageUnderstandingRequestTask = new ImageUnderstandingRequestTask(this, str);
        // primary may be null. In that case mac and deviceName stay empty and the speaker-name
        // branch below is taken.
        DeviceInfo mainData = (DeviceInfo) ExecutorHolder.instance.primary;
        String mac = "";
        String deviceName = "";
        if (mainData != null) {
            mac = mainData.getMac();
            deviceName = mainData.getDeviceName();
        }

        // If the confirm dialog is already showing, the request task built above is discarded and
        // the open dialog keeps its old listener.
        if (this.deviceConfirmDialog.isAdded()) {
            return;
        }

        this.deviceConfirmDialog.title = getString(R.string.ysai_tip);
        String str8;
        // Both values must be non-blank. For example, a device with name "X" and an empty MAC
        // falls through to the speaker name.
        if (!TextUtils2.isBlank(mac) && !TextUtils2.isBlank(deviceName)) {
            str8 = getString(R.string.ysai_auth_device_confirm_tip, deviceName, mac);
        } else {
            // The speaker name fills both format arguments: once through LangUtils.formatName and
            // once raw.
            String speakerName = SpeakerHolder.instance.name;
            str8 = getString(R.string.ysai_auth_device_confirm_tip, LangUtils.formatName(speakerName), speakerName);
        }
        this.deviceConfirmDialog.message = str8;
        this.deviceConfirmDialog.listener = imageUnderstandingRequestTask;
        this.deviceConfirmDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Re-applies the currently stored server type before posting, so the session starts against
     * the active setting. The callback runs once the SDK is ready, via ManagerHolder.
     */
    public final void prepareSession(SuccessCallback sccessCallback) {
        ServerSettings serverSettings = ServiceHolder.instance;
        serverSettings.applyServerType(serverSettings.serverType);
        ManagerHolder.instance.whenReady(new TaggedCallback(this, 9, sccessCallback));
    }

    @Override
    public final void initData() {
        // Both buttons use the same listener class, told apart only by the second constructor
        // argument.
        this.binding.btnAlbum.setOnClickListener(new AIImageUnderstandingClickListener(this, 0));
        this.binding.btnTakePhoto.setOnClickListener(new AIImageUnderstandingClickListener(this, 1));
        this.binding.ivSend.setOnClickListener(new ImageQuestionSendCallback(this));
        this.binding.ivListen.setOnClickListener(new ImageUnderstandingStartAction(this));
        this.binding.lavListen.setOnClickListener(new ImageUnderstandingStopAction(this));
        this.binding.ivMoreOpt.setOnClickListener(new ImageUnderstandingMoreOptionsAction(this));
        this.binding.ivBack.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        this.binding.ivClear.setOnClickListener(new AIImageRefreshAction(this));
        // This needs adapter to exist, and adapter is created in initView.
        this.adapter.owner = new AIImageHolder(this);
    }

    /**
     * The whole body runs only when ServiceHolder.instance.loggingEnabled is true; otherwise the
     * call does nothing. Speech recognition UI and the dispatcher are stopped first. The text is
     * then wrapped in an ActionRunnable and handed to stopPlay as its follow-up action, rather
     * than being spoken directly.
     */
    public final void playTts(String text) {
        if (ServiceHolder.instance.loggingEnabled) {
            Logger2.info(tag, "startPlayTTS--->开始语音播报" + text);
            stopASRUI();
            viewModel.dispatcher.stop();
            AiImageChatViewModel viewModel = this.viewModel;

            ActionRunnable runnable = new ActionRunnable(viewModel, 23, text);
            viewModel.stopPlay(runnable);
        }
    }

    /**
     * The decision rests on the last list item. If it reports the max-chat limit, the method
     * returns silently. If it allows text, a text-only chat is started. Otherwise the list is
     * scanned backwards for the newest user image, and the question is sent together with that
     * image's bytes.
     */
    public final void sendText(String str) {
        if (viewModel.running) {
            Logger2.warn(tag, "session not finished");
            ToastUtils.showToast(this, getString(R.string.ysai_ai_running_tip));
            return;
        }
        ChatListAdapter adapter = this.adapter;
        int a = adapter.getItemCount();
        // An empty list gives null here. Both checks below are skipped, and the backward scan
        // finds nothing, so the "please add an image" toast is shown.
        AIChatImageUnderstandingListItem o = a <= 0 ? null : adapter.getCurrentList().get(a - 1);

        if (o != null && o.isMaxChatLimitError()) {
            Logger2.warn(tag, "已达最大对话轮数------>");
            return;
        }

        if (o != null && o.canSendText()) {
            // The input is cleared and playback stopped only when startChat reports success, so a
            // rejected send keeps the typed text.
            if (this.viewModel.startChat(str, null, false)) {
                this.binding.etInput.setText((CharSequence) "");
                this.viewModel.stopPlay(null);
                return;
            }
            return;
        }
        ChatListAdapter adapter2 = this.adapter;
        AIChatImageUnderstandingListItem lastImageItem = null;
        // For example, with [image(role 0, type 1, path set), answer] where the answer does not
        // allow text, the scan checks index 1 and then picks index 0. An image item saved with a
        // null path is skipped.
        for (int a2 = adapter2.getItemCount() - 1; a2 >= 0; a2--) {
            AIChatImageUnderstandingListItem item2 = adapter2.getCurrentList().get(a2);
            if (item2.getRole() == 0 && item2.getType() == 1 && !TextUtils.isEmpty(item2.getFilePath())) {
                lastImageItem = item2;
                break;
            }
        }
        if (lastImageItem == null) {
            ToastUtils.showToast(this, getString(R.string.ysai_please_input_image_tip));
            return;
        }
        AiImageChatViewModel viewModel = this.viewModel;
        String filePath = lastImageItem.getFilePath();
        byte[] imageBytes = null;
        boolean success = false;
        if (viewModel.running) {
            Logger2.warn("fox", "session not finished");
            ToastUtils.showToast(viewModel.appContext, viewModel.appContext.getString(R.string.ysai_ai_running_tip));
            success = false;
        } else {
            if (!TextUtils.isEmpty(filePath)) {
                viewModel.llmHolder.getClass();
                // The image is read from disk again on each send, not taken from memory. If the
                // file is gone, loadAudioFile yields null and nothing is sent, with no toast.
                imageBytes = PlatformChannelHandler.loadAudioFile(filePath);
            }
            if (imageBytes != null) {
                // Unlike the text-only branch above, this call passes the image bytes and true as
                // the third argument.
                success = viewModel.startChat(str, imageBytes, true);
                if (success) {
                    this.binding.etInput.setText((CharSequence) "");
                    this.viewModel.stopPlay(null);
                }
            }
        }
    }

    @Override
    public final ChatInputBinding createBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_ai_image_understanding, null, false);
        int i2 = R.id.btn_album;
        ShapeLinearLayout shapeLinearLayout = (ShapeLinearLayout) ViewFinder.findView(inflate, i2);
        if (shapeLinearLayout != null) {
            i2 = R.id.btn_take_photo;
            ShapeLinearLayout shapeLinearLayout2 = (ShapeLinearLayout) ViewFinder.findView(inflate, i2);
            if (shapeLinearLayout2 != null) {
                i2 = R.id.cl_title_bar;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(inflate, i2);
                if (constraintLayout != null) {
                    i2 = R.id.et_input;
                    ShapeEditText shapeEditText = (ShapeEditText) ViewFinder.findView(inflate, i2);
                    if (shapeEditText != null) {
                        i2 = R.id.iv_back;
                        ImageView imageView = (ImageView) ViewFinder.findView(inflate, i2);
                        if (imageView != null) {
                            i2 = R.id.iv_clear;
                            ImageView imageView2 = (ImageView) ViewFinder.findView(inflate, i2);
                            if (imageView2 != null) {
                                i2 = R.id.iv_listen;
                                ImageView imageView3 = (ImageView) ViewFinder.findView(inflate, i2);
                                if (imageView3 != null) {
                                    i2 = R.id.iv_more_opt;
                                    ImageView imageView4 = (ImageView) ViewFinder.findView(inflate, i2);
                                    if (imageView4 != null) {
                                        i2 = R.id.iv_send;
                                        ImageView imageView5 = (ImageView) ViewFinder.findView(inflate, i2);
                                        if (imageView5 != null) {
                                            i2 = R.id.lav_listen;
                                            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findView(inflate, i2);
                                            if (lottieAnimationView != null) {
                                                i2 = R.id.ll_bottom_bar;
                                                LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(inflate, i2);
                                                if (linearLayout != null) {
                                                    i2 = R.id.ll_bottom_opt;
                                                    FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(inflate, i2);
                                                    if (frameLayout != null) {
                                                        i2 = R.id.ll_listen;
                                                        LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findView(inflate, i2);
                                                        if (linearLayout2 != null) {
                                                            i2 = R.id.ll_more_opt;
                                                            LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findView(inflate, i2);
                                                            if (linearLayout3 != null) {
                                                                i2 = R.id.rv_conv;
                                                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(inflate, i2);
                                                                if (recyclerView != null) {
                                                                    i2 = R.id.tv_time;
                                                                    TextView textView = (TextView) ViewFinder.findView(inflate, i2);
                                                                    if (textView != null) {
                                                                        i2 = R.id.tv_title;
                                                                        // tv_title, cl_title_bar, ll_bottom_bar and
                                                                        // ll_bottom_opt are checked for presence but are not
                                                                        // passed to the binding.
                                                                        if (((TextView) ViewFinder.findView(inflate, i2)) != null) {
                                                                            return new ChatInputBinding((ConstraintLayout) inflate, shapeLinearLayout, shapeLinearLayout2, shapeEditText, imageView, imageView2, imageView3, imageView4, imageView5, lottieAnimationView, linearLayout2, linearLayout3, recyclerView, textView);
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
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    @Override
    public final void initListener() {
        // The view model and its observers are set up before any start path below can run.
        initViewModel();
        ImageUnderstandingStarter imageUnderstandingStarter = new ImageUnderstandingStarter(this);
        List list = null;
        int i = 0;
        // API 31 and above (SDK_INT > 30) also require BLUETOOTH_CONNECT; i records that the
        // second check applies.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            // This list is what the permission listener is given to request. On API 30 and below
            // it holds only RECORD_AUDIO.
            list = Collections.unmodifiableList(new ArrayList(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT)));
            i = 1;
        } else {
            list = Collections.unmodifiableList(new ArrayList(Collections.singletonList(Manifest.permission.RECORD_AUDIO)));
        }

        // Starting immediately requires RECORD_AUDIO and, when i is 1, also BLUETOOTH_CONNECT.
        // Missing either one leads to the explanation dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && (i == 0 || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
            imageUnderstandingStarter.startUnderstanding();
            return;
        }
        String string = getString(R.string.ysai_voice_assistant_permission_prompt);
        AIImageUnderstandingPermissionListener iImageUnderstandingPermissionListener = new AIImageUnderstandingPermissionListener(this, list, imageUnderstandingStarter);
        // If commonDialog is already showing, the permission prompt is dropped, and the starter
        // does not run from this call.
        if (this.commonDialog.isAdded()) {
            return;
        }
        this.commonDialog.iconRes = 0;
        this.commonDialog.showCancel = true;
        this.commonDialog.title = getString(R.string.ysai_tip);
        this.commonDialog.message = string;
        this.commonDialog.listener = iImageUnderstandingPermissionListener;
        this.commonDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * The item's position is found through sidIndexMap. If the map has no entry, or its entry is
     * outside the current list, a linear search by sid is used instead. For example, a map value
     * of 7 with a list of 5 items triggers the scan. A null item, an empty sid or an empty list
     * returns without any change.
     */
    public final void updateItemPlayState(AIChatImageUnderstandingListItem iChatListItem) {
        ChatListAdapter chatListAdapter = this.adapter;
        String sid = iChatListItem == null ? null : iChatListItem.getSid();
        if (TextUtils.isEmpty(sid)) {
            return;
        }
        List currentList = chatListAdapter.getCurrentList();
        if (currentList == null || currentList.isEmpty()) {
            return;
        }
        Integer position = chatListAdapter.sidIndexMap.get(sid);
        if (position == null || position.intValue() < 0 || position.intValue() >= currentList.size()) {
            Logger2.info("fox", "updateItemPlayState ----->哈希表没有找到，降级使用线性查找");
            for (int i = 0; i < currentList.size(); i++) {
                if (TextUtils.equals(((AIChatImageUnderstandingListItem) currentList.get(i)).getSid(), sid)) {
                    position = i;
                    break;
                }
            }
        }
        // notifyItemChanged is called only for a position that exists in the current list. If
        // neither lookup found the sid, nothing is redrawn.
        if (position != null && position.intValue() >= 0 && position.intValue() < currentList.size()) {
            chatListAdapter.notifyItemChanged(position);
        }
    }

    /**
     * The loading dialog is hidden before the callback runs, so any UI the callback shows is not
     * covered by it.
     */
    public final void finishWithSuccess(SuccessCallback sccessCallback) {
        hideLoadingDialog();
        sccessCallback.onSuccess();
    }

    /**
     * Every result overwrites the input field, so partial text shows as it arrives. Only state 2
     * closes the listening UI, stops the dispatcher and sends the final text through sendText,
     * with all of sendText's checks.
     */
    public final void onAsrResult(ASRData aSRData) {
        this.binding.etInput.setText((CharSequence) aSRData.getText());
        if (aSRData.getState() == 2) {
            stopASRUI();
            this.viewModel.dispatcher.stop();
            sendText(aSRData.getText());
        }
    }

    public final void scrollToPosition(int i2) {
        this.binding.rvConv.scrollToPosition(i2);
    }

    /**
     * The code is mapped to a localized message, and unknown codes fall back to the auth-fail
     * text. The message has the form text（code）, a newline, then str, using full-width
     * parentheses. For example, code 105 with str "x" gives the expired message followed by
     * "（105）" and then "x" on the next line. The dialog cannot be cancelled and has no cancel
     * button.
     */
    public final void showActivationError(int i2, String str) {
        StringBuilder sb2 = new StringBuilder();
        String string;
        string = switch (i2) {
            case -1 -> getString(R.string.ysai_auth_fail);
            case 0 -> getString(R.string.ysai_auth_success);
            case 101 -> getString(R.string.ysai_activation_failed_license_invalid);
            case 102 -> getString(R.string.ysai_activation_failed_license_used);
            case 103, 107 -> getString(R.string.ysai_auth_fail);
            case 104 -> getString(R.string.ysai_activation_failed_param_incomplete);
            case 105 -> getString(R.string.ysai_activation_failed_expired);
            case 106 -> getString(R.string.ysai_activation_failed_license_format_error);
            case 108 -> getString(R.string.ysai_unbind_failed_already_bound);
            case 109 -> getString(R.string.ysai_unbind_failed_not_activated);
            case 110, 112 -> getString(R.string.ysai_activation_failed_license_used_duplicate);
            case 111 -> getString(R.string.ysai_unbind_failed_remote_server_error);
            case 113 -> getString(R.string.ysai_activation_failed_header_data_error);
            case 114 -> getString(R.string.ysai_activation_failed_request_data_error);
            case 500 -> getString(R.string.ysai_activation_failed_network_error);
            case 501 -> getString(R.string.ysai_activation_failed_network_error_duplicate);
            case 502 -> getString(R.string.ysai_activation_failed_network_error_triple);
            default -> getString(R.string.ysai_auth_fail);
        };
        sb2.append(string).append("（").append(i2).append("）\n").append(str);
        String sb3 = sb2.toString();
        if (this.commonDialog.isAdded()) {
            return;
        }
        this.commonDialog.iconRes = 0;
        this.commonDialog.setCancelable(false);
        this.commonDialog.showCancel = false;
        this.commonDialog.title = getString(R.string.ysai_tip);
        this.commonDialog.message = sb3;
        this.commonDialog.listener = new EmptyDialogCallback();
        this.commonDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Each LiveData is created here only if it is still null, then observed with this activity as
     * lifecycle owner. ViewModelProvider returns the same view model across configuration changes.
     * Because the DispatchAdapter listener is installed only when errorLiveData is first created,
     * a recreated activity does not install it again.
     */
    public final void initViewModel() {
        AiImageChatViewModel aiImageChatViewModel = new ViewModelProvider(this).get(AiImageChatViewModel.class);
        this.viewModel = aiImageChatViewModel;
        if (aiImageChatViewModel.listLiveData == null) {
            aiImageChatViewModel.listLiveData = new androidx.lifecycle.MutableLiveData();
        }
        aiImageChatViewModel.listLiveData.observe(this, new ListChangedObserver(this));
        AiImageChatViewModel aiImageChatViewModel2 = this.viewModel;
        if (aiImageChatViewModel2.statusLiveData == null) {
            aiImageChatViewModel2.statusLiveData = new androidx.lifecycle.MutableLiveData();
        }
        aiImageChatViewModel2.statusLiveData.observe(this, new AIImageUnderstandingObserver(this, 0));
        AiImageChatViewModel aiImageChatViewModel3 = this.viewModel;
        if (aiImageChatViewModel3.loadingLiveData == null) {
            aiImageChatViewModel3.loadingLiveData = new androidx.lifecycle.MutableLiveData();
        }
        aiImageChatViewModel3.loadingLiveData.observe(this, new AIImageUnderstandingObserver(this, 1));
        AiImageChatViewModel aiImageChatViewModel4 = this.viewModel;
        if (aiImageChatViewModel4.errorLiveData == null) {
            aiImageChatViewModel4.errorLiveData = new androidx.lifecycle.MutableLiveData();
            aiImageChatViewModel4.dispatcher.setListener(new DispatchAdapter(12, aiImageChatViewModel4));
        }
        aiImageChatViewModel4.errorLiveData.observe(this, new AIImageUnderstandingObserver(this, 2));
        AiImageChatViewModel aiImageChatViewModel5 = this.viewModel;
        aiImageChatViewModel5.getClass();
        getIntent().getBooleanExtra("isByCmd", false);
    }

    /**
     * This re-enables the text input and deselects the listen button, which restores the state
     * used for typing.
     */
    public final void stopASRUI() {
        Logger2.info(tag, "stopASRUI--->关闭语音识别UI");
        this.binding.etInput.setEnabled(true);
        this.binding.ivListen.setSelected(false);
        // The listen panel takes no layout space while hidden.
        this.binding.llListen.setVisibility(View.GONE);

        // Removing the pending task stops it from running after the panel is already closed.
        handler.removeCallbacks(stopListeningTask);
    }

    @Override
    public final void initView() {
        // The adapter is created here and must exist before initData and the list observers use
        // it.
        this.adapter = new ChatListAdapter();
        this.binding.rvConv.setLayoutManager(new LinearLayoutManager(this));
        this.binding.rvConv.setAdapter(this.adapter);
        this.binding.rvConv.setHasFixedSize(true);
        // Removing the item animator means notifyItemChanged from updateItemPlayState redraws a
        // row in place, without the default change animation.
        this.binding.rvConv.setItemAnimator(null);
    }

    /** Picks a picture; it comes back to onActivityResult under request code 1024. */
    public final void onAlbumClick(View view) {
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1024);
    }

    /** Takes a picture with the camera app; a picture it hands back as a URI is used like an album one. */
    public final void onTakePhotoClick(View view) {
        startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), 1024);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        String imagePath;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1024 || data == null) return;

        // The thumbnail is used only when there is no data URI and extras are present. In every
        // other case the URI path is resolved.
        Bitmap thumbnail = data.getData() == null && data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
        String resolvePath;
        try {
            resolvePath = thumbnail != null
                    ? ImageSaver.save(String.valueOf(System.currentTimeMillis()), thumbnail, getApplicationContext())
                    : UriPathResolver.resolvePath(this, data.getData());
        } catch (java.io.IOException e) {
            // With a null path the bytes below are never read, so no item is added and no message
            // is shown.
            resolvePath = null;
        }
        LogHelper.logLine("imagePath = ", resolvePath, tag);
        byte[] imageBytes = null;
        AiImageChatViewModel viewModel = this.viewModel;
        if (viewModel.running) {
            Logger2.warn("fox", "session not finished");
            ToastUtils.showToast(viewModel.appContext, viewModel.appContext.getString(R.string.ysai_ai_running_tip));
        } else {
            if (!TextUtils.isEmpty(resolvePath)) {
                viewModel.llmHolder.getClass();
                imageBytes = PlatformChannelHandler.loadAudioFile(resolvePath);
            }
            if (imageBytes != null) {
                viewModel.llmHolder.getClass();
                // 4194304 is 4 × 1024 × 1024 bytes. Anything larger is logged and dropped without
                // telling the user.
                if (imageBytes.length > 4194304L) {
                    Logger2.warn("fox", "The image exceeds the maximum limit by 4M");
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                // The sum is int plus long, so the result is a long. For example, a hashCode of 10
                // at time 1000 gives the key "1010". This key is both the item's ID and the saved
                // file's name.
                String key = String.valueOf(resolvePath.hashCode() + currentTimeMillis);
                // 动作：生成图片路径
                if (imageBytes.length == 0) {
                    // Empty bytes give a null path, but the item is still added below.
                    imagePath = null;
                } else {
                    try {
                        // BitmapFactory.decodeByteArray returns null when it cannot decode the
                        // data. getWidth then throws, the catch below handles it, and the item is
                        // stored with a null path.
                        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        imagePath = ImageSaver.save(
                                key,
                                Bitmap.createScaledBitmap(decodeByteArray, decodeByteArray.getWidth(), decodeByteArray.getHeight(), false),
                                viewModel.appContext
                        );
                    } catch (Exception e2) {
                        Logger2.warn("fox", "saveImageToLocal error:" + e2.getMessage());
                        imagePath = null;
                    }
                }

                // setType(1) plus a non-empty path lets sendText's backward scan choose this item,
                // provided getRole() returns 0.
                AIChatImageUnderstandingListItem iChatListItem = new AIChatImageUnderstandingListItem(key, 0);
                iChatListItem.setType(1);
                iChatListItem.setFilePath(imagePath);
                // An item whose key is already in the map replaces the old entry.
                viewModel.items.put(key, iChatListItem);

                if (viewModel.itemLiveData == null) {
                    viewModel.itemLiveData = new androidx.lifecycle.MutableLiveData();
                }
                viewModel.itemLiveData.postValue(iChatListItem);

                // A fresh list of every map value is posted, so observers always receive the whole
                // list and not only the new item. postValue delivers on the main thread later, not
                // at once.
                ArrayList itemList = new ArrayList(viewModel.items.values());
                if (viewModel.listLiveData == null) {
                    viewModel.listLiveData = new androidx.lifecycle.MutableLiveData();
                }
                viewModel.listLiveData.postValue(itemList);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger2.info(tag, "onCreate----->");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The shared audio route state is stopped when the activity is destroyed.
        AudioStateHolder.routeState.stop(null);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.info(tag, "onNewIntent----->" + intent);
        if (intent != null) {
            intent.getBooleanExtra("isByCmd", false);
        }
    }

    @Override
    public final void onStop() {
        // Leaving the foreground closes the listening UI and stops the dispatcher, so recognition
        // does not go on in the background.
        super.onStop();
        viewModel.getClass();
        stopASRUI();
        viewModel.dispatcher.stop();
    }

    /**
     * iconRes, cancelable and showCancel are not set here, so they keep whatever values the last
     * use of commonDialog left. The clear action runs only through the callback, after the user
     * confirms.
     */
    public final void showDeleteConfirm(View imageView) {
        if (this.commonDialog.isAdded()) {
            return;
        }
        this.commonDialog.title = getString(R.string.ysai_tip);
        this.commonDialog.message = getString(R.string.ysai_delete_confirm_tip);
        this.commonDialog.listener = new ImageUnderstandingClearCallback(this);
        this.commonDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * This hides the more-options panel and deselects its button, so the button matches the
     * panel's state.
     */
    public final void stopMoreOptionsUI() {
        Logger2.info(tag, "stopMoreOptUI--->关闭更多操作UI");
        this.binding.ivMoreOpt.setSelected(false);
        this.binding.llMoreOpt.setVisibility(View.GONE);
    }

    /**
     * An IllegalStateException from dismissing is logged and swallowed, so this can be called in
     * any lifecycle state without crashing.
     */
    public final void hideLoadingDialog() {
        try {
            this.loadingDialog.dismissSafely();
        } catch (IllegalStateException e) {
            Logger2.warn(tag, "hideLoadingDialog error");
        }
    }

    public final void scrollToLast() {
        // The position is computed on the calling thread, and an empty adapter gives -1. The
        // scroll itself is posted through runOnUiThread, so this method can be called from a
        // background thread.
        final int positionStart = this.adapter.getItemCount() - 1;
        runOnUiThread(() -> scrollToPosition(positionStart));
    }

}
