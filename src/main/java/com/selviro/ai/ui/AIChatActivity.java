/*
 * Runs the text and voice AI chat screen: a typed or recognized query goes through sendMessage to
 * the view model's repository, and the list is redrawn when results reach the four LiveData
 * observed in initListener. Speech recognition results arrive in onAsrResult, which copies the
 * text into the input field and sends it once recognition ends. Reply playback starts in
 * startTtsPlayback. The output route, Bluetooth or speaker, is read from preferences at setup and
 * restored on destroy. The repository is started in onResume and released in onStop, where the
 * recognition UI and playback also stop.
 */
package com.selviro.ai.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.view.ShapeEditText;
import com.selviro.ai.R;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.ASRData;
import com.selviro.ai.ui.base.BaseActivity;

import app.ai.ChatHistoryStore;
import viewutil.ViewFinder;
import app.bridge2.DispatchAdapter;
import app.camera2.ActionRunnable;
import app.connectivity.PreferenceStore;
import app.model.PlayType;
import app.list.adapter.AIChatAdapter;
import app.log.Logger2;
import app.log.ToastUtils;
import app.state.AudioStateHolder;
import app.state.ServiceHolder;
import app.state.ServiceHolder3;
import app.ui.binding.ChatInputBinding2;
import app.ui.listener.ActivityRunnable;
import app.ui.listener.ChatStateObserver;
import app.ui.listener.ClickListener;
import app.util.AppContext;
import app.viewmodel.AIChatCallback;
import app.viewmodel.AIChatViewModel;
import app.voice.dialog.ChatHistoryDialogFragment;
import app.voice.dialog.CommonDialogFragment;

import java.util.List;

public class AIChatActivity extends BaseActivity<ChatInputBinding2> {

    public static final int INITIAL_STATE = 0;
    public long lastClickTime;
    /** When the current voice input started (ms); 0 while none runs. */
    public long startTime;
    public AIChatViewModel viewModel;
    public AIChatAdapter adapter;
    /**
     * Dialog instances are created once per activity and reused on every show, which is why
     * onClearClick checks isAdded before showing again.
     */
    public final CommonDialogFragment clearDialog = new CommonDialogFragment();
    public final CommonDialogFragment tipDialog = new CommonDialogFragment();
    public final ChatHistoryDialogFragment chatHistoryDialog = new ChatHistoryDialogFragment();
    /**
     * Main-thread handler that runs the delayed scroll in updateMessageList; stopAsrUi removes
     * stopAsrTask from it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Runnable scrollRunnable = new ActivityRunnable(this, 0);
    public final CallTimerTask stopAsrTask = new CallTimerTask(this);

    /**
     * 文字聊天处理方法
     * 处理用户通过文字输入框发送的消息：
     * 1. 检查会话状态：确保不会在会话进行中发送新消息
     * 2. 生成唯一ID：为用户消息和AI回复分别生成唯一ID
     * 3. 显示用户消息：在列表中显示用户发送的消息
     * 4. 显示等待提示：显示"正在生成内容"提示
     */
    public final void sendMessage(String query) {
        // Only one exchange runs at a time: while the repository reports a running session the
        // query is dropped with a toast, and the input keeps its text because it is cleared only
        // after a successful send.
        if (viewModel.repository.isRunning()) {
            Logger2.warn(tag, "session not finished");
            ToastUtils.showToast(this, getString(R.string.ysai_ai_running_tip));
            return;
        }

        // Each ID joins a one-digit prefix, the current time in ms and the query's hash. The
        // prefix is "1" for the reply and "0" for the user message, so the two differ even within
        // the same millisecond. For "hi" (hash 3329) at time T the reply id is "1" + T + "3329"; a
        // negative hash puts a minus sign inside the string.
        String uid = String.valueOf(1) + System.currentTimeMillis() + query.hashCode();
        // When sendChat returns false nothing is appended and the input text stays.
        if (viewModel.repository.sendChat(uid, query)) {
            String bid = String.valueOf(0) + System.currentTimeMillis() + query.hashCode();
            // The user's own text is appended with type 0 under its own id.
            viewModel.repository.appendMessage(bid, 0, query);
            AIChatViewModel chatViewModel = viewModel;
            // Only a ChatHistoryStore repository gets the waiting placeholder, stored with type 1
            // under the same id already passed to sendChat for the reply.
            if (chatViewModel.repository instanceof ChatHistoryStore) {
                String generatingTip = AppContext.context.getString(R.string.ysai_generating_content);
                chatViewModel.repository.appendMessage(uid, 1, generatingTip);
            }
            binding.inputField.setText("");
            // Playback still running is stopped with no follow-up action (null).
            viewModel.stopPlay(null);
        }
    }

    @Override
    public final ChatInputBinding2 createBinding() {
        // Inflated without a parent; the root view is cast to ConstraintLayout when the binding is
        // built.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_chat, null, false);
        // Each required view is looked up in turn, and id always holds the last one tried, so a
        // failed lookup falls through the nesting to the throw with that view's id. cl_title_bar,
        // iv_chat_call, ll_bottom_bar, ll_tool_bar, tv_ai_model_warn and tv_title are only checked
        // for presence and are not stored in the binding.
        int id = R.id.cl_title_bar;
        if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) != null) {
            id = R.id.et_input;
            ShapeEditText inputField = (ShapeEditText) ViewFinder.findChildViewById(view, id);
            if (inputField != null) {
                id = R.id.iv_back;
                ImageView backView = (ImageView) ViewFinder.findChildViewById(view, id);
                if (backView != null) {
                    id = R.id.iv_chat_call;
                    if ((ImageView) ViewFinder.findChildViewById(view, id) != null) {
                        id = R.id.iv_clear;
                        ImageView clearView = (ImageView) ViewFinder.findChildViewById(view, id);
                        if (clearView != null) {
                            id = R.id.iv_listen;
                            ImageView listenView = (ImageView) ViewFinder.findChildViewById(view, id);
                            if (listenView != null) {
                                id = R.id.iv_play_type;
                                ImageView playTypeView = (ImageView) ViewFinder.findChildViewById(view, id);
                                if (playTypeView != null) {
                                    id = R.id.iv_send;
                                    ImageView sendView = (ImageView) ViewFinder.findChildViewById(view, id);
                                    if (sendView != null) {
                                        id = R.id.lav_listen;
                                        LottieAnimationView listenAnimation =
                                                (LottieAnimationView) ViewFinder.findChildViewById(view, id);
                                        if (listenAnimation != null) {
                                            id = R.id.ll_bottom_bar;
                                            if ((LinearLayout) ViewFinder.findChildViewById(view, id) != null) {
                                                id = R.id.ll_chat_call;
                                                LinearLayout chatCallLayout =
                                                        (LinearLayout) ViewFinder.findChildViewById(view, id);
                                                if (chatCallLayout != null) {
                                                    id = R.id.ll_listen;
                                                    LinearLayout listenLayout =
                                                            (LinearLayout) ViewFinder.findChildViewById(view, id);
                                                    if (listenLayout != null) {
                                                        id = R.id.ll_tool_bar;
                                                        if ((LinearLayout) ViewFinder.findChildViewById(view, id) != null) {
                                                            id = R.id.rv_conv;
                                                            RecyclerView convList =
                                                                    (RecyclerView) ViewFinder.findChildViewById(view, id);
                                                            if (convList != null) {
                                                                id = R.id.tv_ai_model_warn;
                                                                if ((TextView) ViewFinder.findChildViewById(view, id) != null) {
                                                                    id = R.id.tv_time;
                                                                    TextView timeView =
                                                                            (TextView) ViewFinder.findChildViewById(view, id);
                                                                    if (timeView != null) {
                                                                        id = R.id.tv_title;
                                                                        if ((TextView) ViewFinder.findChildViewById(view, id)
                                                                                != null) {
                                                                            return new ChatInputBinding2((ConstraintLayout) view,
                                                                                    inputField, backView, clearView, listenView,
                                                                                    playTypeView, sendView, listenAnimation,
                                                                                    chatCallLayout, listenLayout, convList,
                                                                                    timeView);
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
        // Example: if iv_send is absent, id is still R.id.iv_send here, so the exception message
        // names that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListener() {
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        int bluetoothType = PlayType.BLUETOOTH;
        // A missing preference counts as Bluetooth, because the Bluetooth value is the default
        // passed; any other stored value selects the speaker icon and route.
        if (((SharedPreferences) preferenceStore.sharedPreferences).getInt("ai_chat_play_type", bluetoothType) == bluetoothType) {
            binding.playTypeView.setImageResource(R.drawable.ai_ic_play_bt);
            ServiceHolder3.INSTANCE.restorePlaybackRoute();
        } else {
            binding.playTypeView.setImageResource(R.drawable.ai_ic_play_speaker);
            ServiceHolder3.INSTANCE.routeToSpeaker();
        }

        // A ViewModelProvider scoped to this activity returns the same instance across
        // configuration changes, so the null checks below can find LiveData created by an earlier
        // activity instance.
        AIChatViewModel chatViewModel = new ViewModelProvider(this).get(AIChatViewModel.class);
        this.viewModel = chatViewModel;

        // 各 LiveData 首次使用时创建，并向数据源注册回调
        if (chatViewModel.chatItems == null) {
            chatViewModel.chatItems = new androidx.lifecycle.MutableLiveData<>();
            // The repository callback is registered only together with the LiveData's first
            // creation. On later passes the existing LiveData is just observed again.
            chatViewModel.repository.setListener(new AIChatCallback(chatViewModel, 1));
        }
        // Each observer gets its own index, 0 to 3, in the order chat items, reply text, ASR
        // result and play state. Each is tied to this activity's lifecycle.
        chatViewModel.chatItems.observe(this, new ChatStateObserver(this, 0));

        AIChatViewModel replyViewModel = viewModel;
        if (replyViewModel.replyText == null) {
            replyViewModel.replyText = new androidx.lifecycle.MutableLiveData<>();
            replyViewModel.repository.setListener2(new AIChatCallback(replyViewModel, 0));
        }
        replyViewModel.replyText.observe(this, new ChatStateObserver(this, 1));

        AIChatViewModel asrViewModel = viewModel;
        if (asrViewModel.asrResult == null) {
            // asrResult gets no repository listener here, only the LiveData.
            asrViewModel.asrResult = new androidx.lifecycle.MutableLiveData<>();
        }
        asrViewModel.asrResult.observe(this, new ChatStateObserver(this, 2));

        AIChatViewModel playViewModel = viewModel;
        if (playViewModel.playState == null) {
            playViewModel.playState = new androidx.lifecycle.MutableLiveData<>();
            // Play state listens to playRepository, not to the chat repository.
            playViewModel.playRepository.setListener(new DispatchAdapter(13, playViewModel));
        }
        playViewModel.playState.observe(this, new ChatStateObserver(this, 3));
    }

    //播放AI消息
    public final void startTtsPlayback(String text) {
        // Playback is requested only while auto broadcast is on. Otherwise the call does
        // nothing and does not log.
        if (ServiceHolder.instance.loggingEnabled) {
            Logger2.info(tag, "startPlayTTS--->开始语音播报" + text);
            // Before the new text is played, the recognition UI is closed and playRepository is
            // stopped. The text then travels in an ActionRunnable handed to stopPlay.
            stopAsrUi();
            viewModel.playRepository.stop();
            AIChatViewModel chatViewModel = viewModel;
            chatViewModel.stopPlay(new ActionRunnable(chatViewModel, 24, text));
        }
    }

    /**
     * @param list 消息列表
     * @description 话题列表更新
     */
    public final void updateMessageList(List<AIChatListItem> list) {
        adapter.submitList(list);
        // The scroll runs 100 ms later rather than at once. Each call posts another run of the
        // same runnable, and none of these runs is cancelled.
        uiHandler.postDelayed(scrollRunnable, 100L);
    }

    public final void updateItemPlayState(AIChatListItem item) {
        AIChatAdapter chatAdapter = adapter;
        // A null item or an empty sid leaves the list untouched.
        String sid = item == null ? null : item.getSid();
        if (!TextUtils.isEmpty(sid)) {
            List currentList = chatAdapter.getCurrentList();
            if (currentList != null && !currentList.isEmpty()) {
                // sidPositions is tried first. A miss, or a position outside the list (say 7 in a
                // list of 5), falls back to a linear scan for the sid.
                Integer index = (Integer) chatAdapter.sidPositions.get(sid);
                if (index == null || index < 0 || index >= currentList.size()) {
                    Logger2.info("cow", "updateItemPlayState ----->哈希表没有找到，降级使用线性查找");
                    for (int i = 0; i < currentList.size(); i++) {
                        if (TextUtils.equals(((AIChatListItem) currentList.get(i)).getSid(), sid)) {
                            index = i;
                            break;
                        }
                    }
                }
                // If the scan also finds nothing, index stays null or out of range and no row is
                // redrawn.
                if (index != null && index >= 0 && index < currentList.size()) {
                    chatAdapter.notifyItemChanged(index);
                }
            }
        }
    }

    //语音识别结果处理，识别结束后发送识别文字
    public final void onAsrResult(ASRData result) {
        // Every result replaces the input text; only state 2 ends recognition and sends the text.
        binding.inputField.setText(result.getText());
        if (result.getState() == 2) {
            // The UI and playback are stopped before sending. If the repository is still busy,
            // sendMessage refuses and the recognized text stays in the input.
            stopAsrUi();
            viewModel.playRepository.stop();
            sendMessage(result.getText());
        }
    }

    public final void postScrollToBottom() {
        // runOnUiThread lets any thread call this; on the main thread the runnable runs at once.
        runOnUiThread(new ActivityRunnable(this, 1));
    }

    @Override
    public final void initData() {
        binding.backView.setOnClickListener(new ClickListener(this, 0));
        binding.clearView.setOnClickListener(new ClickListener(this, 1));
        binding.sendView.setOnClickListener(new AIChatSendTask(this));
        binding.listenView.setOnClickListener(new RecordToggleListener(this));
        binding.listenAnimation.setOnClickListener(new AIChatRecordClickListener(this));
        // Relies on initView having already created the adapter; otherwise this assignment throws
        // a NullPointerException.
        adapter.chatHost = new AIChatActionHandler(this);
        binding.playTypeView.setOnClickListener(new ChatPlayTypeListener(this));
        binding.chatCallLayout.setOnClickListener(new NotificationPermissionTask(this));
    }

    @Override
    public final void initView() {
        adapter = new AIChatAdapter();
        binding.convList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.convList.setAdapter(adapter);
        binding.convList.setHasFixedSize(true);
        // With no item animator, notifyItemChanged from updateItemPlayState redraws a row in place
        // without a change animation.
        binding.convList.setItemAnimator(null);
        // The call entry is shown only when chatCallEnabled is set.
        binding.chatCallLayout.setVisibility(ServiceHolder.instance.chatCallEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Route state is stopped and the playback route restored, so a speaker choice made on this
        // screen does not outlast it.
        AudioStateHolder.routeState.stop(null);
        ServiceHolder3.INSTANCE.restorePlaybackRoute();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The repository loads its saved chat here and saves it in onStop.
        viewModel.repository.init();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Paired with init in onResume. The recognition UI is then closed, which also removes its
        // pending stop task, and playback is stopped while the screen is hidden.
        viewModel.repository.release();
        stopAsrUi();
        viewModel.playRepository.stop();
    }

    public final void onClearClick(View v) {
        //防止多次显示弹框
        if (clearDialog.isAdded()) {
            return;
        }
        // Title, message and listener are set again before every show of the same dialog instance.
        clearDialog.title = getString(R.string.ysai_tip);
        clearDialog.message = getString(R.string.ysai_delete_confirm_tip);
        CommonDialogFragment dialog = clearDialog;
        dialog.listener = new ChatClearConfirmListener(this);
        dialog.show(getSupportFragmentManager(), tag);
    }

    //滑动到列表底部
    public final void scrollToBottom() {
        ChatInputBinding2 currentBinding = binding;
        if (currentBinding != null) {
            // Targets the last position, itemCount minus one; with an empty list that is -1.
            currentBinding.convList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    //关闭语音识别UI
    public final void stopAsrUi() {
        Logger2.info(tag, "stopASRUI--->关闭语音识别UI");
        binding.inputField.setEnabled(true);
        binding.listenView.setSelected(false);
        binding.listenLayout.setVisibility(View.GONE);
        // Removing stopAsrTask cancels a stop posted earlier, so it cannot fire after the UI has
        // already been closed by onStop, onAsrResult or startTtsPlayback.
        uiHandler.removeCallbacks(stopAsrTask);
    }
}
