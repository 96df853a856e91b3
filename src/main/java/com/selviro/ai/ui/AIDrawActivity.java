/*
 * Runs a chat-style screen where text typed into a field or produced by speech recognition is sent
 * to a session held in an AsrViewModel, and the session's results are shown in a vertical
 * RecyclerView. initView builds the adapter, initListener obtains the view model and subscribes to
 * its two LiveData streams, and initData wires the click listeners. initData assigns adapter.host,
 * so it needs initView to have run first. The view model's session and recognizer are shared by
 * sendMessage, onAsrResult and onStop. onStop halts both and resets the listening UI.
 */
package com.selviro.ai.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.lifecycle.ViewModelProvider;
import app.colorstate.ActionRunnable;
import app.list.adapter.AiChatAdapter;
import app.list.adapter.ItemDiffCallback;
import app.log.Logger2;
import app.log.ToastUtils;
import app.ui.binding.ListInputBinding;
import app.ui.listener.ActivityClickListener;
import app.util.AppContext;
import app.viewmodel.AsrListener;
import app.viewmodel.AsrViewModel;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.ChatHistoryDialogFragment;
import ble.client.DelayedRunnable;
import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.view.ShapeEditText;
import com.selviro.ai.R;
import com.selviro.ai.data.ASRData;
import com.selviro.ai.ui.base.BaseActivity;

public class AIDrawActivity extends BaseActivity<ListInputBinding> {

    public static final int INITIAL_INDEX = 0;

    public long lastTime;
    public AsrViewModel viewModel;
    public AiChatAdapter adapter;
    public final CommonDialogFragment commonDialog = new CommonDialogFragment();
    public final CommonDialogFragment permissionDialog = new CommonDialogFragment();
    // The hint shown while a storage permission request is pending.
    public final ChatHistoryDialogFragment dialog = new ChatHistoryDialogFragment();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable delayedRunnable = new DelayedRunnable(6, this);
    /**
     * Only ever cancelled in the code shown here, inside resetListenUi.
     */
    public final DrawTimerRunnable hideTipRunnable = new DrawTimerRunnable(this);

    // Binds the views of activity_ai_draw; a missing required view throws with its resource name.
    @Override
    public final ListInputBinding createBinding() {
        // Each lookup below first stores its resource id in id, so after a failed check id still
        // holds the first missing view, and the exception names that view. The title bar, bottom
        // bar, model warning and title views must exist but are not passed to the binding.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_draw, null, false);
        int id = R.id.cl_title_bar;
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.et_input;
            ShapeEditText inputField = (ShapeEditText) ViewBindings.findChildViewById(view, id);
            if (inputField != null) {
                id = R.id.iv_back;
                ImageView backView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (backView != null) {
                    id = R.id.iv_clear;
                    ImageView clearView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (clearView != null) {
                        id = R.id.iv_listen;
                        ImageView listenView = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (listenView != null) {
                            id = R.id.iv_send;
                            ImageView sendView = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (sendView != null) {
                                id = R.id.lav_listen;
                                LottieAnimationView listenAnimation =
                                        (LottieAnimationView) ViewBindings.findChildViewById(view, id);
                                if (listenAnimation != null) {
                                    id = R.id.ll_bottom_bar;
                                    if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                                        id = R.id.ll_listen;
                                        LinearLayout listenLayout =
                                                (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (listenLayout != null) {
                                            id = R.id.rv_conv;
                                            RecyclerView convList =
                                                    (RecyclerView) ViewBindings.findChildViewById(view, id);
                                            if (convList != null) {
                                                id = R.id.tv_ai_model_warn;
                                                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                    id = R.id.tv_time;
                                                    TextView timeView =
                                                            (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (timeView != null) {
                                                        id = R.id.tv_title;
                                                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                            return new ListInputBinding((ConstraintLayout) view,
                                                                    inputField, backView, clearView, listenView,
                                                                    sendView, listenAnimation, listenLayout,
                                                                    convList, timeView);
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
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Called on every recognizer update, so the input field shows partial text as it arrives. Only
     * when the state is 2 does it stop listening and send the recognized text.
     */
    public final void onAsrResult(ASRData data) {
        binding.inputField.setText(data.getText());
        if (data.getState() == 2) {
            resetListenUi();
            viewModel.recognizer.stop();
            sendMessage(data.getText());
        }
    }

    public final void sendMessage(String inputText) {
        // A new message is refused while the session is still running, so only one request is in
        // flight at a time.
        if (viewModel.session.isRunning()) {
            Logger2.log(tag, "session not finished");
            ToastUtils.showToast(this, getString(R.string.ysai_ai_running_tip));
            return;
        }
        // Message ids: role prefix (1 = AI reply, 0 = user input) + time + text hash
        String AID = String.valueOf(1) + System.currentTimeMillis() + inputText.hashCode();
        // The user entry, the placeholder reply and the cleared field all depend on start
        // succeeding. If it fails, the typed text stays in the field.
        if (viewModel.session.start(AID, inputText)) {
            String uid = String.valueOf(0) + System.currentTimeMillis() + inputText.hashCode();
            viewModel.session.addResult(uid, 0, inputText);
            // The placeholder uses the AI id, so the session can later replace this entry with the
            // real reply under the same id.
            viewModel.session.addResult(AID, 1, AppContext.context.getString(R.string.ysai_generating_content));
            binding.inputField.setText("");
        }
    }

    public final void scrollToItem(int position) {
        binding.convList.scrollToPosition(position);
    }

    public final void scrollToBottom() {
        // Passes the last adapter index. With an empty list this is -1.
        runOnUiThread(new ActionRunnable(this, adapter.getItemCount() - 1, 5));
    }

    @Override
    public final void initListener() {
        // ViewModelProvider returns the same view model across configuration changes. The null
        // checks therefore create each LiveData and attach its listener only once per view model.
        // The observers are registered again on every call.
        viewModel = new ViewModelProvider(this).get(AsrViewModel.class);
        if (viewModel.results == null) {
            viewModel.results = new androidx.lifecycle.MutableLiveData();
            viewModel.session.setListener(new AsrListener(viewModel));
        }
        // Observing with this activity as lifecycle owner delivers updates only while it is
        // started and removes the observers when it is destroyed.
        viewModel.results.observe(this, new DrawListObserver(this));
        if (viewModel.latestData == null) {
            viewModel.latestData = new androidx.lifecycle.MutableLiveData();
            viewModel.recognizer.setListener(new AsrListener(viewModel));
        }
        viewModel.latestData.observe(this, value -> onAsrResult((ASRData) value));
        // Runs after both listeners are attached, so session callbacks from init are not missed.
        viewModel.session.init();
    }

    @Override
    public final void initData() {
        // Both back and clear use ActivityClickListener, told apart by the 0 or 1 argument.
        binding.backView.setOnClickListener(new ActivityClickListener(this, 0));
        binding.clearView.setOnClickListener(new ActivityClickListener(this, 1));
        binding.sendView.setOnClickListener(new DrawSendClickListener(this));
        // Needs the adapter created in initView. If this runs first, it throws a
        // NullPointerException.
        adapter.host = new AIDrawItemListener(this);
        binding.listenView.setOnClickListener(new AIDrawClickListener(this));
        binding.listenAnimation.setOnClickListener(new AIDrawResetClickListener(this));
    }

    @Override
    public final void initView() {
        // Lists are diffed asynchronously by AsyncDifferConfig using ItemDiffCallback.
        adapter = new AiChatAdapter(new androidx.recyclerview.widget.AsyncDifferConfig.Builder(new ItemDiffCallback(4)).build());
        binding.convList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.convList.setAdapter(adapter);
        binding.convList.setHasFixedSize(true);
        // With no item animator, the frequent updates to the placeholder reply redraw without
        // change animations.
        binding.convList.setItemAnimator(null);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Runs each time the activity leaves the foreground, so an unfinished session and any
        // active listening are stopped rather than left running in the background.
        viewModel.session.stop();
        viewModel.recognizer.stop();
        resetListenUi();
    }

    public final void showDeleteConfirm(View view) {
        // Repeated taps would try to show a fragment that is already added, which the fragment
        // manager rejects. This guard makes extra taps do nothing.
        if (commonDialog.isAdded()) {
            return;
        }
        commonDialog.title = getString(R.string.ysai_tip);
        commonDialog.message = getString(R.string.ysai_delete_confirm_tip);
        // The callback receives this activity, so the dialog's confirm action can act on the
        // screen.
        commonDialog.listener = new DrawResetCallback(this);
        commonDialog.show(getSupportFragmentManager(), tag);
    }

    public final void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so the method
        // does nothing.
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            currentFocus.clearFocus();
        }
    }

    public final void resetListenUi() {
        // Also cancels any pending hideTipRunnable, so a delayed tip-hiding callback cannot fire
        // after listening has already ended. onAsrResult and onStop both rely on this cleanup.
        binding.listenView.setSelected(false);
        binding.listenLayout.setVisibility(View.GONE);
        handler.removeCallbacks(hideTipRunnable);
    }

}
