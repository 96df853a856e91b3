/*
 * Shows one saved call recording as three switchable panes: a transcript list, a markdown summary
 * that can be edited in place, and a mind map drawn by a markmap page in two WebViews, with audio
 * playback controls above them. initListener reads the record id from the intent, registers
 * observers on the TaskPollViewModel's LiveData and then loads the record asynchronously; the
 * public update methods apply the incoming text, statuses and audio path to the views. The mode
 * field records which pane is visible and gates status text and markmap updates. Mind map text is
 * escaped and pushed into both WebViews, and the hidden copy is drawn into a PNG for sharing.
 * onResume restarts polling for pending task ids, and onDestroy stops and releases the player and
 * cancels both polls.
 */
package com.selviro.ai.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.bl.BubbleLayout;
import com.selviro.ai.R;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import com.selviro.ai.data.request.IflyTextSummaryRequest;
import com.selviro.ai.data.request.ParagraphInfo;
import com.selviro.ai.ui.base.BaseActivity;

import viewutil.ViewFinder;

import app.util.TextUtils2;
import language.LanguageUtil;
import app.util.PopupFactory;

import app.ui.binding.FormPageBinding;

import app.viewmodel.TaskPollViewModel;
import app.viewmodel.MindMapGptCallback;
import app.viewmodel.MindMapIflyCallback;
import app.viewmodel.ChatSummaryResultHandler;
import app.viewmodel.ChatTaskState;

import app.log.AudioPlayer;
import app.log.PlaybackListener;
import app.log.ShareUtils;
import app.log.ToastUtils;
import app.log.Logger2;

import androidx.lifecycle.ViewModelProvider;

import app.api.AzureChatClient;
import app.api.SummaryRequestClient;

import app.state.FeatureRepository;
import app.state.DatabaseHolder;
import app.state.ResultSetter;
import app.state.LogHelper;
import app.state.ServiceHolder;

import app.list.adapter.ChatListAdapter2;

import app.voice.dialog.CommonEditDialog;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.LoadingDialogFragment;
import app.voice.dialog.TemplateSelectionDialog;

import listener.ViewStateObserver;
import listener.ToolbarClickListener;
import listener.PopupItemClickListener;
import listener.MarkmapScriptTask;

import ble.client.DelayedRunnable;





import com.daasuu.bl.ArrowDirection;

import io.noties.markwon.Markwon;
import io.noties.markwon.editor.MarkwonEditor;
import io.noties.markwon.editor.MarkwonEditorTextWatcher;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class CallTransSummaryActivity extends BaseActivity<FormPageBinding> {
    public static final int NONE = 0;

    /**
     * Pane shown when the screen opens; initView passes it to switchMode.
     */
    private static final int DEFAULT_MODE = 1;

    private static final String TAG = "CallTransSummaryActivity";

    // view model
    public TaskPollViewModel viewModel;

    // adapter
    public ChatListAdapter2 adapter;

    // editing
    public boolean editing;

    // audio player
    public final AudioPlayer audioPlayer;

    // markdown renderer
    public Markwon markdownRenderer;


    /**
     * Currently shown pane. Other methods test mode == 2 before writing summary status text and
     * mode == 3 before writing mind map status or pushing markmap text, so updates for a hidden
     * pane are dropped.
     */
    public int mode;

    /**
     * The dialogs and the audio player are built once per activity instance and reused, which is
     * why each show path first checks isAdded.
     */
    public CallTransSummaryActivity() {
        templateDialog = new TemplateSelectionDialog();
        renameDialog = new CommonEditDialog();
        confirmDialog = new CommonDialogFragment();
        audioPlayer = new AudioPlayer();
        editing = false;
        loadingDialog1 = new LoadingDialogFragment();
    }

    @Override
    public final FormPageBinding createBinding() {
        // The layout is inflated without a parent, and its root is later cast to ConstraintLayout,
        // so the root view of ai_activity_call_trans_summary must be one.
        View view = getLayoutInflater().inflate(R.layout.ai_activity_call_trans_summary, null, false);
        // id always holds the id of the most recent lookup, so when a lookup fails and the labeled
        // block is left, the exception names exactly the view that was not found.
        int id = R.id.cl_title_bar;
        // look up each required child view; a missing one fails with its id
        missing:
        {
            // cl_title_bar, fl_content and ll_bottom_bar are only checked for presence; the
            // binding does not keep references to them.
            if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missing;
            }
            id = R.id.et_summary;
            EditText etSummary = (EditText) ViewFinder.findChildViewById(view, id);
            if (etSummary == null) {
                break missing;
            }
            id = R.id.fl_content;
            if ((FrameLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missing;
            }
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivBack == null) {
                break missing;
            }
            id = R.id.iv_copy;
            ImageView ivCopy = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivCopy == null) {
                break missing;
            }
            id = R.id.iv_more;
            ImageView ivMore = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivMore == null) {
                break missing;
            }
            id = R.id.iv_play_or_pause;
            ImageView ivPlayOrPause = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivPlayOrPause == null) {
                break missing;
            }
            id = R.id.iv_summary_edit;
            ImageView ivSummaryEdit = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivSummaryEdit == null) {
                break missing;
            }
            id = R.id.ll_bottom_bar;
            if ((LinearLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missing;
            }
            id = R.id.ll_control_bar;
            LinearLayout llControlBar = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llControlBar == null) {
                break missing;
            }
            id = R.id.ll_mind_map;
            LinearLayout llMindMap = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llMindMap == null) {
                break missing;
            }
            id = R.id.rv_content;
            RecyclerView rvContent = (RecyclerView) ViewFinder.findChildViewById(view, id);
            if (rvContent == null) {
                break missing;
            }
            id = R.id.sb_progress;
            SeekBar sbProgress = (SeekBar) ViewFinder.findChildViewById(view, id);
            if (sbProgress == null) {
                break missing;
            }
            id = R.id.sv_summary;
            ScrollView svSummary = (ScrollView) ViewFinder.findChildViewById(view, id);
            if (svSummary == null) {
                break missing;
            }
            id = R.id.tv_duration;
            TextView tvDuration = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvDuration == null) {
                break missing;
            }
            id = R.id.tv_mind_map;
            TextView tvMindMap = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvMindMap == null) {
                break missing;
            }
            id = R.id.tv_now_duration;
            TextView tvNowDuration = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvNowDuration == null) {
                break missing;
            }
            id = R.id.tv_summary;
            TextView tvSummary = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvSummary == null) {
                break missing;
            }
            id = R.id.tv_text_mind_map;
            TextView tvTextMindMap = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvTextMindMap == null) {
                break missing;
            }
            id = R.id.tv_text_origin;
            TextView tvTextOrigin = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvTextOrigin == null) {
                break missing;
            }
            id = R.id.tv_text_summary;
            TextView tvTextSummary = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvTextSummary == null) {
                break missing;
            }
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvTitle == null) {
                break missing;
            }
            id = R.id.wv_mind_map;
            WebView wvMindMap = (WebView) ViewFinder.findChildViewById(view, id);
            if (wvMindMap == null) {
                break missing;
            }
            id = R.id.wv_mind_map_hide;
            WebView wvMindMapHide = (WebView) ViewFinder.findChildViewById(view, id);
            if (wvMindMapHide == null) {
                break missing;
            }
            return new FormPageBinding((ConstraintLayout) view,
                    etSummary, ivBack, ivCopy, ivMore, ivPlayOrPause, ivSummaryEdit,
                    llControlBar, llMindMap, rvContent, sbProgress, svSummary,
                    tvDuration, tvMindMap, tvNowDuration, tvSummary, tvTextMindMap,
                    tvTextOrigin, tvTextSummary, tvTitle, wvMindMap, wvMindMapHide);
        }
        // Reached only through a break, that is, when some required child is absent; the layout
        // cannot be used partially.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // The adapter must be created before switchMode runs, since the transcript pane it reveals
        // is this RecyclerView.
        adapter = new ChatListAdapter2();

        binding.rvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.rvContent.setAdapter(adapter);
        // setHasFixedSize tells the RecyclerView that adapter content changes do not alter its own
        // size, so submitted lists do not force a full relayout.
        binding.rvContent.setHasFixedSize(true);

        switchMode(DEFAULT_MODE);

        audioPlayer.listener = new CallTransPlayerListener(this);

        // Both WebViews get the same settings because both load the same markmap page and receive
        // the same text; JavaScript is needed for the updateMarkmap calls made through
        // evaluateJavascript.
        WebSettings settings = binding.wvMindMap.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings = binding.wvMindMapHide.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // 背景透明
        binding.wvMindMap.setBackgroundColor(Color.TRANSPARENT);
        // The hidden copy is also transparent, which is why exportMindMap paints a white
        // background before drawing it.
        binding.wvMindMapHide.setBackgroundColor(Color.TRANSPARENT);

        // load html
        binding.wvMindMap.loadUrl("file:///android_asset/markmap/index.html");
        binding.wvMindMapHide.loadUrl("file:///android_asset/markmap/index.html");

        // markdown renderer

        Markwon renderEngine = Markwon.builder(this).usePlugin(new RpVisitorConfigurator()).build();
        // Kept in a field so updateSummaryText can render into tvSummary with the same plugin
        // setup used by the editor below.
        this.markdownRenderer = renderEngine;
        MarkwonEditor channel = MarkwonEditor.create(renderEngine);
        // The watcher restyles etSummary's markdown as the user types, so edit mode shows
        // highlighted markdown rather than plain text.
        binding.etSummary.addTextChangedListener(MarkwonEditorTextWatcher.withProcess(channel));
    }

    /**
     * The four dialog fragments are final and reused; callers set their fields, such as title,
     * message or listener, just before each show.
     */
    public final TemplateSelectionDialog templateDialog;
    public final CommonEditDialog renameDialog;

    public final CommonDialogFragment confirmDialog;

    public final LoadingDialogFragment loadingDialog1;

    @Override
    public final void initListener() {
        // Without a record id the method returns early and viewModel stays null; onDestroy and
        // onResume check for that null.
        long id = getIntent().getLongExtra("id", -1);
        if (id == -1) {
            return;
        }

        // ViewModelProvider returns the same TaskPollViewModel for this activity across
        // configuration changes, so LiveData fields already set on it are reused rather than
        // recreated.
        viewModel = new ViewModelProvider(this).get(TaskPollViewModel.class);
        if (viewModel.summaryResult == null) {
            viewModel.summaryResult = new androidx.lifecycle.MutableLiveData();
        }
        // Observers are attached before the record load starts, so values posted by the load reach
        // the views.
        viewModel.summaryResult.observe(this, new ViewStateObserver(this,2));
        if (viewModel.summaryText == null) {
            viewModel.summaryText = new androidx.lifecycle.MutableLiveData();
        }
        viewModel.summaryText.observe(this, new ViewStateObserver(this,3));
        viewModel.getSummaryStatus().observe(this, new ViewStateObserver(this,4));
        viewModel.getMindMapStatus().observe(this, new ViewStateObserver(this,5));
        viewModel.getMindMapData().observe(this, new ViewStateObserver(this,6));
        if (viewModel.mindMapResult == null) {
            viewModel.mindMapResult = new androidx.lifecycle.MutableLiveData();
        }
        viewModel.mindMapResult.observe(this, new ViewStateObserver(this,0));
        if (viewModel.audioFilePath == null) {
            viewModel.audioFilePath = new androidx.lifecycle.MutableLiveData();
        }
        viewModel.audioFilePath.observe(this, new ViewStateObserver(this,1));

        // load the record
        viewModel.recordId = id;
        Logger2.debug("CallTransSummaryViewModel", "fetchRecordInfo id = " + viewModel.recordId);
        long recordId = viewModel.recordId;
        if (recordId != -1) {
            ExecutorService executor = FeatureRepository.executor;
            // The load runs asynchronously; its result is delivered through
            // ChatSummaryResultHandler to the view model rather than returned here.
            DatabaseHolder.instance.loadAsync(recordId, new ChatSummaryResultHandler(viewModel, 0));
        }
    }

    @Override
    public final void initData() {
        // Each control gets a small listener object bound to this activity; ToolbarClickListener
        // is shared by three buttons and told apart by its second argument.
        binding.ivBack.setOnClickListener(new ToolbarClickListener(this,0));

        binding.ivCopy.setOnClickListener(new ToolbarClickListener(this,1));

        binding.tvTextOrigin.setOnClickListener(new CallTransSummaryClickListener(this));

        binding.tvTextSummary.setOnClickListener(new CallTransSummaryExitAction(this));

        binding.tvTextMindMap.setOnClickListener(new CallTransSummaryPlayAction(this));

        binding.ivMore.setOnClickListener(new ToolbarClickListener(this,2));

        binding.ivPlayOrPause.setOnClickListener(new CallTransPlaybackAction(this));

        // The seek bar listener lets the user move playback position, while
        // CallTransPlayerListener set in initView updates the bar from the player.
        binding.sbProgress.setOnSeekBarChangeListener(new ProgressSeekListener(this));

        binding.ivSummaryEdit.setOnClickListener(new EditReadToggle(this));
    }

    @Override
    public final void onDestroy() {
        // Playback is stopped before release, and the progress task is removed from the handler so
        // it no longer runs against a released player.
        super.onDestroy();
        // stop playback
        AudioPlayer player = this.audioPlayer;
        MediaPlayer mediaPlayer = player.player;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            player.handler.removeCallbacks(player.progressTask);
            PlaybackListener listener = player.listener;
            if (listener != null) {
                // The listener is told playback stopped so the controls can reflect it, even
                // though the activity is going away.
                listener.onStop();
            }
        }
        // release the player
        MediaPlayer releasedPlayer = audioPlayer.player;
        if (releasedPlayer != null) {
            releasedPlayer.release();
            // Nulling the reference marks the player as released, so a second teardown finds
            // nothing to stop or release.
            audioPlayer.player = null;
        }
        if (viewModel != null) {
            // The polling flags are cleared before cancelling so a poll step that is already
            // running sees it should not reschedule itself.
            viewModel.summaryPolling = false;
            viewModel.cancelSummaryPoll();
            viewModel.mindMapPolling = false;
            Future future = viewModel.mindMapPollFuture;
            if (future != null) {
                // cancel(true) also interrupts the mind map poll if it is currently running; the
                // future is then dropped so the view model holds no stale handle.
                future.cancel(true);
                viewModel.mindMapPollFuture = null;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (viewModel != null) {
            // Polling restarts only for tasks whose id is set and not blank, i.e. a summary or
            // mind map job that was submitted and may still be pending.
            if (!TextUtils2.isBlank(viewModel.summaryTaskId)) {
                viewModel.startSummaryPoll();
            }
            if (!TextUtils2.isBlank(viewModel.mindMapTaskId)) {
                viewModel.startMindMapPoll();
            }
        }
    }

    public final void switchMode(int mode) {
        this.mode = mode;
        // All three tabs and content views are reset first, so exactly one pane is visible
        // afterwards, or none if minusOne returns a value outside 0 to 2.
        binding.tvTextOrigin.setSelected(false);
        binding.tvTextSummary.setSelected(false);
        binding.tvTextMindMap.setSelected(false);
        binding.rvContent.setVisibility(View.GONE);
        binding.svSummary.setVisibility(View.GONE);
        binding.llMindMap.setVisibility(View.GONE);
        switch (LogHelper.minusOne(mode)) {
            case 0:
                binding.tvTextOrigin.setSelected(true);
                binding.rvContent.setVisibility(View.VISIBLE);
                break;
            case 1:
                binding.tvTextSummary.setSelected(true);
                binding.svSummary.setVisibility(View.VISIBLE);
                break;
            case 2:
                binding.tvTextMindMap.setSelected(true);
                binding.llMindMap.setVisibility(View.VISIBLE);
                break;
        }
    }

    public final void onRecordTextReady(String text) {
        if (TextUtils2.isBlank(text)) {
            return;
        }
        // The markmap is only fed while the mind map pane is showing; blank text is ignored so the
        // current map is not wiped.
        if (mode == 3) {
            sendMarkmapText(text);
        }
    }

    public final void setItems(List items) {
        adapter.submitList(items);
    }

    public final void onAudioPathReady(String path) {
        Logger2.debug(TAG, "audioFilePath: " + path);
        if (TextUtils2.isBlank(path)) {
            return;
        }
        // The playback controls stay hidden until a usable audio path arrives, so a record without
        // audio shows no player.
        binding.llControlBar.setVisibility(View.VISIBLE);
        audioPlayer.setDataSourcePath(path);
    }

    public final void updateOriginalStatus(ChatTaskState status) {
        if (status == null) {
            return;
        }
        // Cases follow the enum's declaration position: position 1 shows the loading tip and
        // position 3 the failure text, and only while the summary pane is showing; any other
        // position leaves the text unchanged.
        switch (status.ordinal()) {
            case 1:
                if (mode == 2) {
                    binding.tvSummary.setText(R.string.ysai_summary_loading_tip);
                }
                break;
            case 3:
                if (mode == 2) {
                    binding.tvSummary.setText(R.string.ysai_summary_failed);
                }
                break;
        }
    }

    public final void onCopyClick(View view) {
        String recordText = viewModel.recordText;
        // All three texts are read up front, but only the one for the visible pane is copied, each
        // with its own confirmation toast.
        String summary = binding.tvSummary.getText().toString();
        String mindMap = (String) viewModel.getMindMapData().getValue();
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        switch (LogHelper.minusOne(mode)) {
            case 0:
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", recordText));
                ToastUtils.showToast(CallTransSummaryActivity.this, getString(R.string.ysai_copied_original_text));
                break;
            case 1:
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", summary));
                ToastUtils.showToast(CallTransSummaryActivity.this, getString(R.string.ysai_copied_summary));
                break;
            case 2:
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", mindMap));
                ToastUtils.showToast(CallTransSummaryActivity.this, getString(R.string.ysai_copied_map_mind));
                break;
        }
    }

    public final void showErrorDialog(String msg) {
        // Showing a fragment that is already added throws, so a second error while one is on
        // screen is dropped.
        if (confirmDialog.isAdded()) {
            return;
        }
        confirmDialog.iconRes = R.drawable.ai_ic_failed;
        confirmDialog.message = msg;
        // The error dialog has no cancel button; only its icon, message and showCancel are set
        // here, so title and listener keep whatever the previous use of confirmDialog left.
        confirmDialog.showCancel = false;
        confirmDialog.show(getSupportFragmentManager(), TAG);
    }

    public final void updateSummaryText(String summaryText) {
        if (!TextUtils2.isBlank(summaryText)) {
            // Non-blank text is rendered as markdown into the read view, and the edit icon is made
            // visible so the user can switch to editing.
            markdownRenderer.setMarkdown(binding.tvSummary, summaryText);
            // While editing, the editor text is left alone so incoming summary updates do not
            // overwrite what the user typed.
            if (!editing) {
                binding.etSummary.setText(summaryText);
            }
            binding.ivSummaryEdit.setVisibility(View.VISIBLE);
        } else {
            // A blank summary forces read mode: the edit icon is hidden but keeps its layout
            // space, its image is reset to the edit glyph, and the read view replaces the editor.
            editing = false;
            binding.ivSummaryEdit.setVisibility(View.INVISIBLE);
            binding.ivSummaryEdit.setImageResource(R.drawable.ai_ic_edit);
            binding.tvSummary.setVisibility(View.VISIBLE);
            binding.etSummary.setVisibility(View.INVISIBLE);
        }
    }

    public final void updateMarkmap(String markmap) {
        // The text is placed inside a single-quoted JavaScript string, so it must already be
        // escaped the way sendMarkmapText does; the null callback discards the script's result.
        binding.wvMindMap.evaluateJavascript("updateMarkmap('" + markmap + "')", null);
    }

    public final void updateHiddenMarkmap(String markmap) {
        binding.wvMindMapHide.evaluateJavascript("updateMarkmap('" + markmap + "')", null);
    }

    public final void updateMindMapStatus(ChatTaskState status) {
        if (status == null) {
            return;
        }
        // Position 1 shows the loading tip and position 3 the failure text only while the mind map
        // pane is showing; position 2 clears the status text regardless of the pane.
        switch (status.ordinal()) {
            case 1:
                if (mode == 3) {
                    binding.tvMindMap.setText(R.string.ysai_summary_loading_tip);
                }
                break;
            case 2:
                binding.tvMindMap.setText("");
                break;
            case 3:
                if (mode == 3) {
                    binding.tvMindMap.setText(R.string.ysai_summary_failed);
                }
                break;
        }
    }

    public final void showRecordMenu(View view) {
        BubbleLayout contentView = (BubbleLayout) LayoutInflater.from(this)
                .inflate(R.layout.ai_popup_record, null);
        // The popup is passed to each item listener so choosing an item can dismiss it before
        // acting.
        final PopupWindow popupWindow = PopupFactory.create(this, contentView);
        TextView tvRename = contentView.findViewById(R.id.tv_rename);
        TextView tvReMindMap = contentView.findViewById(R.id.tv_re_mindmap);
        TextView tvDelete = contentView.findViewById(R.id.tv_delete);
        TextView tvReSummary = contentView.findViewById(R.id.tv_re_summary);
        TextView tvExportAudio = contentView.findViewById(R.id.tv_export_audio);
        TextView tvExportMindMap = contentView.findViewById(R.id.tv_export_mindmap);
        tvRename.setOnClickListener(new PopupItemClickListener(this, popupWindow,0));
        tvDelete.setOnClickListener(new PopupItemClickListener(this, popupWindow,1));
        tvReSummary.setOnClickListener(new PopupItemClickListener(this, popupWindow,2));
        tvReMindMap.setOnClickListener(new PopupItemClickListener(this, popupWindow,3));
        tvExportAudio.setOnClickListener(new PopupItemClickListener(this, popupWindow,4));
        tvExportMindMap.setOnClickListener(new PopupItemClickListener(this, popupWindow,5));
        int[] location = new int[2];
        view.getLocationInWindow(location);
        contentView.setArrowDirection(ArrowDirection.TOP);
        // 95dp is converted to pixels with rounding, e.g. density 2.0 gives 95 * 2.0 + 0.5 =
        // 190.5, truncated to 190.
        contentView.setArrowPosition((int) (getResources().getDisplayMetrics().density * 95.0f + 0.5f));
        // With END gravity the x offset is measured from the right edge, so the bubble sits 8dp in
        // from it; y is the anchor's top in the window plus its height, e.g. 120 + 48 = 168, just
        // below the button.
        popupWindow.showAtLocation(view, Gravity.END | Gravity.TOP,
                (int) (getResources().getDisplayMetrics().density * 8.0f + 0.5f),
                location[1] + view.getHeight());
    }

    public final void setTitleText(String text) {
        binding.tvTitle.setText(text);
    }

    public final void onReSummaryClick(PopupWindow popupWindow, View view) {
        // The menu is dismissed before the isAdded check, so it closes even when the confirm
        // dialog is already showing.
        popupWindow.dismiss();
        if (confirmDialog.isAdded()) {
            return;
        }
        confirmDialog.title = getString(R.string.ysai_tip);
        confirmDialog.message = getString(R.string.ysai_re_summary_confirm_tip);
        // The confirm listener is replaced on each show, since confirmDialog is shared by delete,
        // re-summary and re-mind-map prompts.
        confirmDialog.listener = new CallTransSummaryCallback(this);
        confirmDialog.show(getSupportFragmentManager(), TAG);
    }

    public final void requestSummary() {
        TaskPollViewModel model = this.viewModel;
        CallTransSummaryHolder listener = new CallTransSummaryHolder(this);
        // With no transcript text nothing is requested and no state is cleared, so an existing
        // mind map stays.
        if (TextUtils2.isBlank(model.recordText)) {
            return;
        }
        // The mind map is marked not ready and its data emptied before the request, so export
        // refuses until a new result arrives.
        model.mindMapReady = false;
        model.getMindMapData().postValue("");
        // clear the stored mind map of the record
        ExecutorService executor = FeatureRepository.executor;
        FeatureRepository repository = DatabaseHolder.instance;
        long recordId = model.recordId;
        // The stored mind map for this record is overwritten with an empty string through the
        // repository, so a reload does not bring back the old map.
        repository.updateRecord(recordId, new ResultSetter(repository, "", 4));
        // The ChatGPT path returns early; the iFly request below runs only when chineseLocale is
        // false.
        if (ServiceHolder.instance.chineseLocale) {
            model.getMindMapStatus().postValue(ChatTaskState.PROCESSING);
            ArrayList<ChatGptMessages> messages = new ArrayList<>();
            // The user prompt asks for markdown in the language named for preLang, and appends the
            // full transcript text after the instruction.
            ChatGptMessages systemMessage = new ChatGptMessages("system", "You are a assistant.");
            ChatGptMessages userMessage = new ChatGptMessages("user",
                    String.format("To summarize the following(All output must return this language: %s, Must markdown format, Used for displaying mind maps.): %s",
                    LanguageUtil.getLanguageName(model.preLang), model.recordText));
            messages.add(systemMessage);
            messages.add(userMessage);
            ChatCompletionsAzureRequestBody body = new ChatCompletionsAzureRequestBody();
            body.setMessages(messages);
            // The fixed API version string is sent with the request; the response is handled by
            // MindMapGptCallback, which receives the view model and the activity holder.
            AzureChatClient.getInstance().chatCompletions("2024-02-15-preview", body)
                    .enqueue(new MindMapGptCallback(model, listener));
            return;
        }
        // The iFly request carries the whole transcript as a single paragraph.
        ArrayList<ParagraphInfo> paragraphs = new ArrayList<>();
        ParagraphInfo info = new ParagraphInfo();
        info.setWs(model.recordText);
        paragraphs.add(info);
        // unsupported languages fall back to English
        String language;
        // Examples: "cn" is sent as is, "ja" is kept because it is in the list, and "de" or an
        // unset language becomes "en".
        if (!"cn".equals(model.language)) {
            String current = model.language;
            language = "en";
            if ("en".equals(current) || "ko".equals(model.language) || "ru".equals(model.language)
                    || "es".equals(model.language) || "fr".equals(model.language) || "ja".equals(model.language)) {
                language = model.language;
            }
        } else {
            language = model.language;
        }
        // The response is handled by MindMapIflyCallback with the same view model and holder as
        // the ChatGPT path.
        SummaryRequestClient.getInstance().textSummary(new IflyTextSummaryRequest(language, paragraphs))
                .enqueue(new MindMapIflyCallback(model, listener));
    }

    public final void onReMindMapClick(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        if (confirmDialog.isAdded()) {
            return;
        }
        confirmDialog.title = getString(R.string.ysai_tip);
        confirmDialog.message = getString(R.string.ysai_re_mindmap_confirm_tip);
        // CallTransSummaryCallback2 replaces any listener left on the shared confirm dialog.
        confirmDialog.listener = new CallTransSummaryCallback2(this);
        confirmDialog.show(getSupportFragmentManager(), TAG);
    }

    public final void onExportAudioClick(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        // Creating the LiveData if absent lets getValue() be called. A blank or unset path shows a toast
        // instead of sharing.
        if (viewModel.audioFilePath == null) {
            viewModel.audioFilePath = new androidx.lifecycle.MutableLiveData();
        }
        String exportFilePath = (String) viewModel.audioFilePath.getValue();
        if (TextUtils2.isBlank(exportFilePath)) {
            ToastUtils.showToast(this, getString(R.string.ysai_import_failed));
        } else {
            // The file is shared with a wildcard MIME type; the result callback passed does
            // nothing visible.
            ShareUtils.shareFileInBackground(exportFilePath, new SilentResultCallback(),
                    this, "*/*", getString(R.string.ysai_export_audio));
        }
    }

    public final void onExportMindMapClick(PopupWindow pw,View v) {
        pw.dismiss();
        prepareMindMapExport();
    }

    public final void prepareMindMapExport() {
        // 确保思维导图已生成
        if (!viewModel.mindMapReady) {
            ToastUtils.showToast(this, getString(R.string.ysai_please_mindmap_first));
            return;
        }
        // 使用隐藏的WebView来导出
        binding.wvMindMapHide.post(new DelayedRunnable(8,this));
    }

    public final void onRenameClick(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        // The rename dialog is reused, so it is only shown if not already added.
        if (renameDialog.isAdded()) {
            return;
        }
        renameDialog.title = getString(R.string.ysai_record_name);
        renameDialog.hint = getString(R.string.ysai_please_input_record_name);
        renameDialog.listener = new CallTransTextCallback(this);
        renameDialog.show(getSupportFragmentManager(), TAG);
    }

    public final void onDeleteClick(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        if (confirmDialog.isAdded()) {
            return;
        }
        confirmDialog.title = getString(R.string.ysai_tip);
        confirmDialog.message = getString(R.string.ysai_delete_confirm_tip);
        // The delete confirmation uses its own listener, replacing whichever one the shared dialog
        // had.
        confirmDialog.listener = new CallTransExitConfirm(this);
        confirmDialog.show(getSupportFragmentManager(), TAG);
    }

    public final void exportMindMap() {
        // 创建图片
        Bitmap bitmap = Bitmap.createBitmap(
                binding.wvMindMapHide.getWidth(),
                binding.wvMindMapHide.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        // The WebViews are transparent, so the canvas is filled white first; otherwise the PNG
        // would have transparent areas where the page has no background.
        canvas.drawColor(Color.WHITE);  // 设置背景色
        binding.wvMindMapHide.draw(canvas);

        // 保存到本地文件
        try {
            // Files go into the app's external files directory with a millisecond timestamp, so
            // repeated exports get distinct names.
            File file = new File(getExternalFilesDir(null), "mindmap_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            // 分享文件
            ShareUtils.shareFileInBackground(file.getAbsolutePath(), new MindMapExportCallback(this),
                    this, "image/png", getString(R.string.ysai_export_mindmap));
        } catch (Exception e) {
            Logger2.error(TAG, "exportMindMap error " + e.getMessage());
            ToastUtils.showToast(this, getString(R.string.ysai_export_mindmap_fail));
        }
    }

    public final void sendMarkmapText(String markmapText) {
        // 转义字符串
        String processedText = markmapText
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "");

        // Both WebViews receive the same escaped text through posted tasks, keeping the visible
        // and hidden maps in step and running the script on the UI thread.
        binding.wvMindMap.post(new MarkmapScriptTask(this, processedText,0));
        binding.wvMindMapHide.post(new MarkmapScriptTask(this, processedText,1));
    }
}
