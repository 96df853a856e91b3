package com.selviro.ai.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selviro.ai.R;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.StateInfo;
import com.selviro.ai.ui.base.BaseActivity;

import viewutil.ViewFinder;
import app.constant.ChatState;
import app.executor.MainThreadExecutor;
import app.list.adapter.CallChatAdapter;
import app.list.adapter.ChatDiffCallback;
import app.log.AppExecutors;
import app.log.ToastUtils;
import app.ui.binding.ChatVoiceBinding2;
import app.ui.listener.CallClickListener;
import app.ui.listener.CallStateObserver;
import app.util.WindowUtils;
import app.viewmodel.AIChatCallViewModel;
import app.viewmodel.CallMessagesCallback;
import app.viewmodel.LiveDataCallback;

import java.util.List;

/**
 * Voice call screen for the AI chat, bound through ChatVoiceBinding2. It keeps its own view model
 * and CallChatAdapter, separate from the text chat screen.
 */
public class AIChatCallActivity extends BaseActivity<ChatVoiceBinding2> {
    public static final int INITIAL_STATE = 0;
    public AIChatCallViewModel viewModel;
    public CallChatAdapter adapter;
    /**
     * The animation is shown by default until the code turns it off.
     */
    public boolean showAnimation = true;
    public final app.voice.dialog.CommonDialogFragment exitDialog = new app.voice.dialog.CommonDialogFragment();
}
