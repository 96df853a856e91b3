package com.selviro.ai.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selviro.ai.R;
import com.selviro.ai.data.StateInfo;
import com.selviro.ai.ui.base.BaseActivity;

import viewutil.ViewFinder;
import app.constant.ChatState;
import app.list.adapter.AIChatAdapter;
import app.ui.binding.LottieListBinding;
import app.util.WindowUtils;
import app.viewmodel.CallTransSummaryViewModel;
import app.viewmodel.LiveDataResultRelay;
import app.viewmodel.SummaryStateCallback;

import java.util.List;

/**
 * Voice call screen for the AI chat, bound through LottieListBinding. It keeps its own view model
 * (the call model picked by CallTransSummaryViewModel) and AIChatAdapter, separate from the text
 * chat screen. The call starts when the screen opens; the view model ends it when cleared.
 */
public class AIChatCallActivity extends BaseActivity<LottieListBinding> {
    public static final int INITIAL_STATE = 0;
    public CallTransSummaryViewModel viewModel;
    public AIChatAdapter adapter;
    /**
     * The animation is shown by default until the code turns it off.
     */
    public boolean showAnimation = true;
    public final app.voice.dialog.CommonDialogFragment exitDialog = new app.voice.dialog.CommonDialogFragment();

    @Override
    public final LottieListBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_chat_call, null, false);
        return new LottieListBinding((ConstraintLayout) view, ViewFinder.findChildViewById(view, R.id.iv_back),
                ViewFinder.findChildViewById(view, R.id.iv_call_mute),
                (LottieAnimationView) ViewFinder.findChildViewById(view, R.id.lav_call),
                ViewFinder.findChildViewById(view, R.id.rv_call_chat), ViewFinder.findChildViewById(view, R.id.tv_call_state),
                ViewFinder.findChildViewById(view, R.id.tv_call_tip), ViewFinder.findChildViewById(view, R.id.v_call_line),
                ViewFinder.findChildViewById(view, R.id.v_call_bottom));
    }

    @Override
    public final void initView() {
        WindowUtils.setupWindow(getWindow());
        adapter = new AIChatAdapter();
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(adapter);
        binding.animation.setVisibility(showAnimation ? View.VISIBLE : View.GONE);
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this));
    }

    @Override
    public final void initListener() {
        viewModel = new ViewModelProvider(this).get(CallTransSummaryViewModel.class);
        viewModel.getSummaryState().observe(this, this::showState);
        if (viewModel.listData == null) {
            viewModel.listData = new androidx.lifecycle.MutableLiveData<>();
            viewModel.repository.setResultListener(new SummaryStateCallback(viewModel, 1));
        }
        viewModel.listData.observe(this, this::showMessages);
        if (viewModel.resultData == null) {
            viewModel.resultData = new androidx.lifecycle.MutableLiveData<>();
            viewModel.repository.setTextListener(new LiveDataResultRelay(viewModel.resultData, 1));
        }
        // The call model reports its muted flag here; the mute icon shows it.
        viewModel.resultData.observe(this, muted -> binding.iconRight.setSelected((Boolean) muted));
    }

    @Override
    public final void initData() {
        binding.iconLeft.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        // Mute (a second tap unmutes) is only reachable while the call runs, since the model needs its service then.
        binding.iconRight.setOnClickListener(v -> {
            StateInfo info = viewModel.getSummaryState().getValue();
            if (info != null && info.getState() == ChatState.RUNNING) {
                if (binding.iconRight.isSelected()) viewModel.repository.startAudio(); else viewModel.repository.mute();
            }
        });
        viewModel.repository.start();
    }

    public final void showState(StateInfo info) {
        ChatState state = info == null ? ChatState.STOPPED : info.getState();
        binding.titleText.setText(state == ChatState.RUNNING ? R.string.ysai_recording_recognition
                : state == ChatState.STARTING ? R.string.ysai_connect_tip : R.string.ysai_call_first_tip);
        binding.animation.setVisibility(showAnimation && state == ChatState.RUNNING ? View.VISIBLE : View.GONE);
    }

    /** Shows the conversation and scrolls to its last message once the list is committed. */
    public final void showMessages(List messages) {
        adapter.submitList(messages, new ScrollToLastRunnable(this, messages));
    }
}
