/*
 * Shows one saved recording in three switchable panes: a transcript list synced to audio playback,
 * a markdown summary that can be edited, and a mind map drawn by a local markmap page in two
 * WebViews. The record id comes from the launching intent, and the record is loaded in the
 * background. The views then follow the view model's LiveData through indexed LiveDataObserver
 * objects. Menu actions open dialogs, or start mind-map generation through one of two remote
 * request paths. currentTab, isEditingSummary and the view model's mindMapGenerating and
 * mindMapReady flags are shared across these handlers and decide what each one does.
 */
package com.selviro.ai.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.bl.BubbleLayout;
import app.state.LogHelper;
import com.selviro.ai.R;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.RecordPartListItem;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import com.selviro.ai.data.request.IflyTextSummaryRequest;
import com.selviro.ai.data.request.ParagraphInfo;
import com.selviro.ai.ui.base.BaseActivity;

import app.bridge3.ActionDispatcher;
import app.list.adapter.RecordPartAdapter;
import app.ai.GptAzureCallback;
import app.ai.LlmResultDispatcher;
import app.ui.binding.DetailPageBinding;
import app.log.AudioPlayer;
import app.log.Logger2;
import app.log.PlaybackListener;
import app.log.ShareUtils;
import app.log.ToastUtils;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.CommonEditDialog;
import app.voice.dialog.LoadingDialogFragment;
import app.voice.dialog.TemplateSelectionDialog;
import viewutil.ViewFinder;
import listener.LiveDataObserver;
import listener.MarkmapRunnable;
import listener.PopupItemClickListener;
import listener.ViewClickListener;
import app.api.AzureChatClient;
import app.api.SummaryRequestClient;
import com.daasuu.bl.ArrowDirection;
import androidx.viewbinding.ViewBinding;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.state.ServiceHolder;
import state.TabIndex;
import ble.client.DelayedRunnable;
import app.util.DateFormatUtil;
import app.util.PopupFactory;
import app.util.TextUtils2;
import app.util.WindowUtils;
import app.viewmodel.SummaryCallback;
import app.viewmodel.RecordSummaryCallback;
import app.viewmodel.RecordTaskState;
import app.viewmodel.SummaryViewModel;

import io.noties.markwon.Markwon;
import io.noties.markwon.editor.MarkwonEditor;
import io.noties.markwon.editor.MarkwonEditorTextWatcher;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * The tab panes, the popup menu, dialogs, audio player and WebViews all live here, while record
 * data and remote task state stay in SummaryViewModel.
 */
public class RecordSummaryActivity extends BaseActivity<DetailPageBinding> {

    public static final int TAB_NONE = 0;
    public SummaryViewModel viewModel;

    public Markwon markdownRenderer;
    public RecordPartAdapter partAdapter;
    /**
     * The dialog fragments are created once and reused, so every show path checks isAdded() first
     * to avoid adding the same fragment twice.
     */
    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    public final CommonEditDialog renameDialog = new CommonEditDialog();
    /**
     * A single confirm dialog serves delete, re-summary, re-mind-map and error prompts, and each
     * caller overwrites its title, message and listener before showing it.
     */
    public final CommonDialogFragment confirmDialog = new CommonDialogFragment();

    public final AudioPlayer audioPlayer = new AudioPlayer();
    public final TemplateSelectionDialog templateDialog = new TemplateSelectionDialog();
    /**
     * Holds the raw position last passed to switchTab; other methods compare it directly or
     * through TabIndex.ordinalOf.
     */
    public int currentTab;
    /**
     * While true, showSummary leaves the summary EditText alone so an incoming summary cannot
     * overwrite text the user is typing.
     */
    public boolean isEditingSummary = false;


    @Override
    public final DetailPageBinding createBinding() {
        // The root is inflated without a parent, so the ConstraintLayout cast later relies on the
        // layout's root element being that type.
        View root = getLayoutInflater().inflate(R.layout.ai_activity_record_summary, null, false);
        int id;
        // 逐个查找必需的子视图，缺失时抛出带资源名的异常
        missingId:
        {
            id = R.id.cl_title_bar;
            // Each break leaves id set to the view that failed, so the exception after the block
            // names the first missing resource; e.g. if iv_copy is absent the message ends with
            // its resource name. Some views are only checked for presence and are not handed to
            // the binding.
            if ((ConstraintLayout) ViewFinder.find(root, id) == null) break missingId;
            id = R.id.et_summary;
            EditText etSummary = (EditText) ViewFinder.find(root, id);
            if (etSummary == null) break missingId;
            id = R.id.fl_content;
            if ((FrameLayout) ViewFinder.find(root, id) == null) break missingId;
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewFinder.find(root, id);
            if (ivBack == null) break missingId;
            id = R.id.iv_copy;
            ImageView ivCopy = (ImageView) ViewFinder.find(root, id);
            if (ivCopy == null) break missingId;
            id = R.id.iv_more;
            ImageView ivMore = (ImageView) ViewFinder.find(root, id);
            if (ivMore == null) break missingId;
            id = R.id.iv_play_or_pause;
            ImageView ivPlayOrPause = (ImageView) ViewFinder.find(root, id);
            if (ivPlayOrPause == null) break missingId;
            id = R.id.iv_summary_edit;
            ImageView ivSummaryEdit = (ImageView) ViewFinder.find(root, id);
            if (ivSummaryEdit == null) break missingId;
            id = R.id.ll_bottom_bar;
            if ((LinearLayout) ViewFinder.find(root, id) == null) break missingId;
            id = R.id.ll_control_bar;
            LinearLayout llControlBar = (LinearLayout) ViewFinder.find(root, id);
            if (llControlBar == null) break missingId;
            id = R.id.ll_mind_map;
            LinearLayout llMindMap = (LinearLayout) ViewFinder.find(root, id);
            if (llMindMap == null) break missingId;
            id = R.id.rv_content;
            RecyclerView rvContent = (RecyclerView) ViewFinder.find(root, id);
            if (rvContent == null) break missingId;
            id = R.id.sb_progress;
            SeekBar sbProgress = (SeekBar) ViewFinder.find(root, id);
            if (sbProgress == null) break missingId;
            id = R.id.sv_summary;
            ScrollView svSummary = (ScrollView) ViewFinder.find(root, id);
            if (svSummary == null) break missingId;
            id = R.id.tv_duration;
            TextView tvDuration = (TextView) ViewFinder.find(root, id);
            if (tvDuration == null) break missingId;
            id = R.id.tv_mind_map;
            TextView tvMindMap = (TextView) ViewFinder.find(root, id);
            if (tvMindMap == null) break missingId;
            id = R.id.tv_now_duration;
            TextView tvNowDuration = (TextView) ViewFinder.find(root, id);
            if (tvNowDuration == null) break missingId;
            id = R.id.tv_summary;
            TextView tvSummary = (TextView) ViewFinder.find(root, id);
            if (tvSummary == null) break missingId;
            id = R.id.tv_text_mind_map;
            TextView tvTextMindMap = (TextView) ViewFinder.find(root, id);
            if (tvTextMindMap == null) break missingId;
            id = R.id.tv_text_origin;
            TextView tvTextOrigin = (TextView) ViewFinder.find(root, id);
            if (tvTextOrigin == null) break missingId;
            id = R.id.tv_text_summary;
            TextView tvTextSummary = (TextView) ViewFinder.find(root, id);
            if (tvTextSummary == null) break missingId;
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewFinder.find(root, id);
            if (tvTitle == null) break missingId;
            id = R.id.wv_mind_map;
            WebView wvMindMap = (WebView) ViewFinder.find(root, id);
            if (wvMindMap == null) break missingId;
            id = R.id.wv_mind_map_hide;
            WebView wvMindMapHide = (WebView) ViewFinder.find(root, id);
            if (wvMindMapHide == null) break missingId;
            return new DetailPageBinding((ConstraintLayout) root, etSummary, ivBack, ivCopy, ivMore, ivPlayOrPause,
                    ivSummaryEdit, llControlBar, llMindMap, rvContent, sbProgress, svSummary, tvDuration, tvMindMap,
                    tvNowDuration, tvSummary, tvTextMindMap, tvTextOrigin, tvTextSummary, tvTitle, wvMindMap,
                    wvMindMapHide);
        }
        // Reached only through a break, because a successful pass returns inside the labelled
        // block.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        partAdapter = new RecordPartAdapter();
        // The list shows parts in order, and syncProgressHighlight later casts the layout manager
        // back to LinearLayoutManager to find the visible range.
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setAdapter(partAdapter);
        binding.rvContent.setHasFixedSize(true);
        // Selects the initial pane; switchTab also hides the other two panes, so the layout's
        // default visibilities do not matter.
        switchTab(1);
        // The listener receives playback callbacks from AudioPlayer; onDestroy also calls its
        // onStop when it stops a running player.
        audioPlayer.listener = new RecordSummaryPlayerListener(this);
        WebSettings settings = binding.wvMindMap.getSettings();
        // The markmap page is a local asset driven by evaluateJavascript, so JavaScript, file
        // access and DOM storage must be enabled on both WebViews.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The hidden WebView gets the same settings and page because exportMindMapImage draws it
        // into a bitmap, so it must render the same map as the visible one.
        WebSettings hiddenSettings = binding.wvMindMapHide.getSettings();
        hiddenSettings.setJavaScriptEnabled(true);
        hiddenSettings.setAllowFileAccess(true);
        hiddenSettings.setDomStorageEnabled(true);
        hiddenSettings.setUseWideViewPort(true);
        hiddenSettings.setLoadWithOverviewMode(true);
        // A transparent background lets the screen's theme show through; when exporting, the
        // canvas is filled with a solid colour first for the same reason.
        binding.wvMindMap.setBackgroundColor(Color.TRANSPARENT);
        binding.wvMindMapHide.setBackgroundColor(Color.TRANSPARENT);
        binding.wvMindMap.loadUrl("file:///android_asset/markmap/index.html");
        binding.wvMindMapHide.loadUrl("file:///android_asset/markmap/index.html");
        if (ServiceHolder.instance.meetingMinutesMode) {
            binding.tvTitle.setText(R.string.ysai_meeting_minutes_summary);
        }
        // The same Markwon instance renders the summary TextView in showSummary and drives the
        // editor highlighting below.
        Markwon engine = Markwon.builder(this).usePlugin(new RpVisitorConfigurator()).build();
        markdownRenderer = engine;
        MarkwonEditor editor = MarkwonEditor.create(engine);
        // MarkwonEditorTextWatcher restyles the EditText's markdown as the user types, so the
        // editor shows formatting live.
        binding.etSummary.addTextChangedListener(MarkwonEditorTextWatcher.withProcess(editor));
    }

    @Override
    public final void initData() {
        binding.ivBack.setOnClickListener(new ViewClickListener(this, 0));
        binding.ivCopy.setOnClickListener(new ViewClickListener(this, 1));
        // Part clicks go through ActionDispatcher; seekToPart is the handler that turns a tapped
        // part into a player seek.
        partAdapter.listener = new ActionDispatcher(19, this);
        binding.tvTextOrigin.setOnClickListener(new ViewClickListener(this, 2));
        binding.tvTextSummary.setOnClickListener(new RecordSummaryStopListener(this));
        binding.tvTextMindMap.setOnClickListener(new RecordSummaryPlayCallback(this));
        binding.ivMore.setOnClickListener(new ViewClickListener(this, 3));
        binding.ivPlayOrPause.setOnClickListener(new RecordSummaryPlaybackCallback(this));
        binding.sbProgress.setOnSeekBarChangeListener(new RecordSummarySeekListener(this));
        binding.ivSummaryEdit.setOnClickListener(new RecordSummaryEditToggle(this));
    }

    @Override
    public final void initListener() {
        // -1 is both the default and the "no record" marker, so an intent without an id leaves
        // viewModel null; onResume and onDestroy check for that.
        long id = getIntent().getLongExtra("id", -1L);
        if (id == -1L) return;
        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(SummaryViewModel.class);
        // The LiveData fields are created lazily here before they are observed, so observing never
        // happens on a null field even when the view model is new.
        if (viewModel.parts == null) {
            viewModel.parts = new MutableLiveData();
        }
        viewModel.parts.observe(this, new LiveDataObserver(this, 0));
        if (viewModel.summary == null) {
            viewModel.summary = new MutableLiveData();
        }
        viewModel.summary.observe(this, new LiveDataObserver(this, 1));
        // onMindMapStateChanged shows the summary's state (tab 2), onSummaryStateChanged the mind map's (tab 3).
        viewModel.getSummaryStatus().observe(this, new LiveDataObserver(this, 3));
        viewModel.getMindMapStatus().observe(this, new LiveDataObserver(this, 2));
        viewModel.getTranscript().observe(this, new LiveDataObserver(this, 4));
        if (viewModel.title == null) {
            viewModel.title = new MutableLiveData();
        }
        viewModel.title.observe(this, new LiveDataObserver(this, 5));
        viewModel.getAudioPath().observe(this, new LiveDataObserver(this, 6));
        if (viewModel.audioReady == null) {
            // Starts as FALSE so its observer gets a defined value right away instead of null.
            viewModel.audioReady = new MutableLiveData(Boolean.FALSE);
        }
        viewModel.audioReady.observe(this, new LiveDataObserver(this, 7));
        // recordId must be set before the fetch below, which passes the view model to
        // SummaryCallback to fill these LiveData fields.
        viewModel.recordId = id;
        Logger2.info("RecordSummaryViewModel", "fetchRecordInfo id = " + viewModel.recordId);
        long recordId = viewModel.recordId;
        if (recordId != -1L) {
            ExecutorService executor = FeatureRepository.databaseExecutor;
            // The record is read off the main thread; its results come back through the observers
            // registered above.
            DatabaseHolder.INSTANCE.runAsync(recordId, new SummaryCallback(viewModel, 0));
        }
    }

    public final void showMoreMenu(View anchor) {
        // BubbleLayout draws the speech-bubble frame, and its arrow is placed below so it points
        // up at the anchor.
        BubbleLayout bubbleView = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.ai_popup_record, null);
        PopupWindow pop = PopupFactory.create(this, bubbleView);
        TextView renameView = bubbleView.findViewById(R.id.tv_rename);
        TextView deleteView = bubbleView.findViewById(R.id.tv_delete);
        TextView reSummaryView = bubbleView.findViewById(R.id.tv_re_summary);
        TextView exportAudioView = bubbleView.findViewById(R.id.tv_export_audio);
        // Each PopupItemClickListener gets the popup so the chosen handler can dismiss it, and an
        // index that picks the action.
        renameView.setOnClickListener(new PopupItemClickListener(this, pop, 0));
        deleteView.setOnClickListener(new PopupItemClickListener(this, pop, 1));
        reSummaryView.setOnClickListener(new PopupItemClickListener(this, pop, 2));
        TextView reMindMapView = bubbleView.findViewById(R.id.tv_re_mindmap);
        reMindMapView.setOnClickListener(new PopupItemClickListener(this, pop, 3));
        exportAudioView.setOnClickListener(new PopupItemClickListener(this, pop, 4));
        TextView exportMindMapView = bubbleView.findViewById(R.id.tv_export_mindmap);
        exportMindMapView.setOnClickListener(new PopupItemClickListener(this, pop, 5));
        int[] pos = new int[2];
        anchor.getLocationInWindow(pos);
        bubbleView.setArrowDirection(ArrowDirection.TOP);
        // Converts 95dp to pixels with rounding; at density 2.0 this gives (int)(190 + 0.5) = 190
        // px from the bubble's edge.
        int arrowOffset = (int) (95 * getResources().getDisplayMetrics().density + 0.5f);
        bubbleView.setArrowPosition(arrowOffset);
        // 8dp becomes the horizontal inset; with Gravity.END the x offset is measured from the
        // right edge, so at density 2.0 the popup sits 16 px in from the right.
        int margin = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
        int x = margin;
        // getLocationInWindow gives the anchor's top, so adding its height places the popup's top
        // just below the anchor.
        int y = pos[1] + anchor.getHeight();
        pop.showAtLocation(anchor, Gravity.END | Gravity.TOP, x, y);
    }

    public final void showRenameRecordDialog(PopupWindow pop, View anchor) {
        // The popup is dismissed before the isAdded guard, so it closes even when the dialog is
        // already showing.
        pop.dismiss();
        if (renameDialog.isAdded()) return;
        renameDialog.title = getString(R.string.ysai_record_name);
        renameDialog.hint = getString(R.string.ysai_please_input_record_name);
        // RecordSummaryTitleCallback receives the text entered in the dialog.
        renameDialog.listener = new RecordSummaryTitleCallback(this);
        renameDialog.show(getSupportFragmentManager(), "RecordSummaryActivity");
    }

    public final void showDeleteDialog(PopupWindow pop, View anchor) {
        pop.dismiss();
        if (confirmDialog.isAdded()) return;
        confirmDialog.title = getString(R.string.ysai_tip);
        confirmDialog.message = getString(R.string.ysai_delete_confirm_tip);
        // Each confirm prompt swaps in its own listener, so what OK does depends on which menu
        // item opened the shared dialog most recently.
        confirmDialog.listener = new RecordSummaryDeleteCallback(this);
        confirmDialog.show(getSupportFragmentManager(), "RecordSummaryActivity");
    }

    public final void showReSummaryDialog(PopupWindow pop, View anchor) {
        pop.dismiss();
        if (confirmDialog.isAdded()) return;
        confirmDialog.title = getString(R.string.ysai_tip);
        confirmDialog.message = getString(R.string.ysai_re_summary_confirm_tip);
        confirmDialog.listener = new RecordSummaryExportCallback(this);
        confirmDialog.show(getSupportFragmentManager(), "RecordSummaryActivity");
    }

    public final void setTitleText(String title) {
        binding.tvTitle.setText(title);
    }

    public final void submitParts(List parts) {
        partAdapter.submitList(parts);
    }

    public final void toggleLoadingDialog(Boolean loading) {
        // A null value counts as "not loading" and leads to the dismiss branch.
        if (loading != null && loading) {
            if (!loadingDialog.isAdded()) {
                // Not cancelable, so the user cannot close it with back while work is running;
                // only a later false or null dismisses it.
                loadingDialog.setCancelable(false);
                loadingDialog.show(getSupportFragmentManager(), "RecordSummaryActivity");
            }
        } else {
            // dismissAllowingStateLoss lets the dialog close even if a LiveData update arrives
            // after the activity state has been saved.
            if (loadingDialog.isAdded()) loadingDialog.dismissAllowingStateLoss();
        }
    }

    public final void switchTab(int position) {
        this.currentTab = position;
        // All tab labels and panes are reset first, so exactly one pane is shown for ordinals 0, 1
        // and 2, and none for any other ordinal.
        binding.tvTextOrigin.setSelected(false);
        binding.tvTextMindMap.setSelected(false);
        binding.tvTextSummary.setSelected(false);
        binding.rvContent.setVisibility(View.GONE);
        binding.llMindMap.setVisibility(View.GONE);
        binding.svSummary.setVisibility(View.GONE);
        // The switch uses the TabIndex ordinal rather than the raw position, so the case labels do
        // not match the values passed in by callers such as switchTab(3).
        switch (TabIndex.ordinalOf(position)) {
            case 0: // 原文
                binding.tvTextOrigin.setSelected(true);
                binding.rvContent.setVisibility(View.VISIBLE);
                break;
            case 2:
                binding.tvTextMindMap.setSelected(true);
                binding.llMindMap.setVisibility(View.VISIBLE);
                break;
            case 1:
                binding.tvTextSummary.setSelected(true);
                binding.svSummary.setVisibility(View.VISIBLE);
                break;
        }
    }

    public final void onSummaryStateChanged(RecordTaskState recordSummaryTaskState) {
        if (recordSummaryTaskState != null) {
            // Ordinal 0 and null leave the label as it is; ordinal 1 also moves the user to the
            // mind-map position so the loading tip can be seen.
            switch (recordSummaryTaskState.ordinal()) {
                case 1:
                    binding.tvMindMap.setText(R.string.ysai_summary_loading_tip);
                    switchTab(3);
                    break;
                case 2:
                    // Clears the status text so the rendered map is no longer covered by a tip.
                    binding.tvMindMap.setText("");
                    break;
                case 3:
                    binding.tvMindMap.setText(R.string.ysai_summary_failed);
                    break;
            }
        }
    }

    public final void onTranscriptChanged(String text) {
        // Transcript updates only render when the user is on the mind-map position; other tabs
        // ignore them.
        if (currentTab == 3) {
            renderMarkmap(text);
        }
    }

    public final void exportMindMapImage() {
        // The bitmap matches the hidden WebView's current size in pixels, so the export is only as
        // large as that view is laid out.
        Bitmap bitmap = Bitmap.createBitmap(binding.wvMindMapHide.getWidth(), binding.wvMindMapHide.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The opaque fill keeps the transparent WebView from exporting with a transparent
        // background, and it follows the night-mode setting so text stays readable.
        int bgColor = WindowUtils.isNightMode(this) ? 0xFF000000 : 0xFFFFFFFF;
        canvas.drawColor(bgColor);
        binding.wvMindMapHide.draw(canvas);
        try {
            File cacheDir = getExternalFilesDir(null);
            // A millisecond timestamp in the file name keeps repeated exports from overwriting one
            // another.
            File file = new File(cacheDir, "mindmap_" + System.currentTimeMillis() + ".png");
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            // 直接获取绝对路径
            String filePath = file.getAbsolutePath();
            String title = getString(R.string.ysai_export_mindmap);
            // Sharing runs in the background; MindMapExportCallback receives the result.
            ShareUtils.shareFileInBackground(filePath, new MindMapExportCallback(this), this, "image/png", title);
        } catch (Exception e) {
            // File or compression errors only log and show a toast; no partial file path is
            // shared.
            Logger2.error("RecordSummaryActivity", "exportMindMap error " + e.getMessage());
            ToastUtils.showToast(this, getString(R.string.ysai_export_mindmap_fail));
        }
    }

    public final void renderMarkmap(String md) {
        // Blank markdown returns early, so an empty transcript leaves the last rendered map on
        // screen.
        if (TextUtils2.isBlank(md)) {
            return;
        }
        Logger2.info("RecordSummaryActivity", "updateMarkmap " + md);
        // 转义为 JS 单引号字符串字面量
        String mdLine = md.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "");
        // Posting puts the JavaScript calls on each WebView's message queue after any pending
        // work, and on each view the markdown update is queued before the theme call.
        binding.wvMindMap.post(new MarkmapRunnable(this, mdLine, 3));
        binding.wvMindMapHide.post(new MarkmapRunnable(this, mdLine, 0));
        String theme = WindowUtils.isNightMode(this) ? "dark" : "light";
        binding.wvMindMap.post(new MarkmapRunnable(this, theme, 1));      // type=1可见
        binding.wvMindMapHide.post(new MarkmapRunnable(this, theme, 2));  // type=2隐藏
    }

    public final void syncProgressHighlight() {
        MediaPlayer player = audioPlayer.player;
        // With no player the position is 0, so the first part is chosen as long as its time is
        // above 0.
        long now = player != null ? player.getCurrentPosition() : 0;
        binding.tvNowDuration.setText(DateFormatUtil.format(now));
        List<RecordPartListItem> parts = partAdapter.getCurrentList();
        int target = -1;
        // Part times act as end times: the first part whose time is greater than now is the one
        // playing. E.g. times 5000, 12000, 20000 with now = 7000 pick index 1; now past 20000
        // finds nothing.
        for (int i = 0; i < parts.size(); i++) {
            if (now < parts.get(i).getTime()) {
                target = i;
                break;
            }
        }
        // 仅在以下条件满足时才更新高亮与自动滚动：
        // 1. 找到目标片段；2. 当前位于原文Tab
        if (target != -1 && currentTab == 1) {
            int old = partAdapter.selectedPosition;
            if (old != target) {
                partAdapter.selectedPosition = target;
                // Both the old and new rows are redrawn, and a negative old index, meaning nothing
                // was selected, is skipped.
                if (old >= 0) partAdapter.notifyItemChanged(old);
                int now2 = partAdapter.selectedPosition;
                if (now2 >= 0) partAdapter.notifyItemChanged(now2);
            }
            LinearLayoutManager lm = (LinearLayoutManager) binding.rvContent.getLayoutManager();
            if (lm != null) {
                int first = lm.findFirstVisibleItemPosition();
                int last = lm.findLastVisibleItemPosition();
                // Scrolls only when the target is off screen, so the list does not jump while the
                // user reads visible rows.
                if (target < first || target > last) {
                    lm.scrollToPositionWithOffset(target, 0);
                }
            }
        }
    }

    public final void showSummary(String markdown) {
        Logger2.info("RecordSummaryActivity", "summary " + markdown);
        if (!TextUtils2.isBlank(markdown)) {
            // The rendered TextView is always refreshed, even while the user is editing in the
            // EditText.
            markdownRenderer.setMarkdown(binding.tvSummary, markdown);  // 渲染总结
            if (!isEditingSummary) {
                binding.etSummary.setText(markdown);  // 同步输入框
            }
            binding.ivSummaryEdit.setVisibility(View.VISIBLE);
        } else {
            // An empty summary turns editing off and puts the read-only view back, so the edit
            // toggle cannot be left in edit mode with nothing to edit.
            isEditingSummary = false;
            binding.ivSummaryEdit.setVisibility(View.INVISIBLE);
            binding.ivSummaryEdit.setImageResource(R.drawable.ai_ic_edit);
            binding.tvSummary.setVisibility(View.VISIBLE);
            binding.etSummary.setVisibility(View.INVISIBLE);
        }
    }

    public final void showErrorDialog(String message) {
        // The error reuses the shared confirm dialog with a failure icon and no cancel button; if
        // another prompt is open, the error is not shown.
        if (confirmDialog.isAdded()) return;
        confirmDialog.iconRes = R.drawable.ai_ic_failed;
        confirmDialog.message = message;
        confirmDialog.showCancel = false;
        confirmDialog.show(getSupportFragmentManager(), "RecordSummaryActivity");
    }

    public final void onMindMapStateChanged(RecordTaskState recordSummaryTaskState) {
        if (recordSummaryTaskState != null) {
            // Ordinal 1 clears both summary views and switches to position 2 so the loading tip is
            // visible; ordinal 3 only sets the failure text.
            switch (recordSummaryTaskState.ordinal()) {
                case 1:
                    binding.tvSummary.setText(R.string.ysai_summary_loading_tip);
                    binding.etSummary.setText("");
                    switchTab(2);
                    break;
                case 3:
                    binding.tvSummary.setText(R.string.ysai_summary_failed);
                default:
                    break;
            }
        }
    }

    public final void showReMindMapDialog(PopupWindow pop, View anchor) {
        pop.dismiss();
        if (confirmDialog.isAdded()) return;
        confirmDialog.title = getString(R.string.ysai_tip);
        confirmDialog.message = getString(R.string.ysai_re_mindmap_confirm_tip);
        confirmDialog.listener = new RecordSummaryDismissCallback(this);
        confirmDialog.show(getSupportFragmentManager(), "RecordSummaryActivity");
    }

    public final void onMindMapTabClick(View view) {
        switchTab(3);
    }


    public final void generateMindMap() {
        // While a generation is marked as running, a repeated request only shows the wait toast.
        if (viewModel.mindMapGenerating) {
            ToastUtils.showToast(this, getString(R.string.ysai_task_wait_tip));
            return;
        }
        // The empty string clears the stored mind-map text both in the view model and in the
        // database label before a new one arrives.
        String summary = "";
        RecordSummaryHolder task = new RecordSummaryHolder(this);
        // Nothing happens without merged transcript text, because that text is the only input sent
        // for summarising.
        if (!TextUtils2.isBlank(viewModel.mergedText)) {
            // 立即清空旧数据并更新 UI
            viewModel.mindMapReady = false;
            viewModel.getTranscript().postValue(summary);
            ExecutorService executor = FeatureRepository.databaseExecutor;
            DatabaseHolder.INSTANCE.updateLabel(viewModel.recordId, summary);
            // The locale flag picks the request path: a chat-completions request in one case, a
            // paragraph text-summary request in the other. Both report back through the same
            // RecordSummaryHolder task.
            if (ServiceHolder.instance.chineseLocale) {
                // 状态机：PROCESSING
                viewModel.mindMapGenerating = true;
                ToastUtils.showToast(this, getString(R.string.ysai_task_wait_tip));
                viewModel.getMindMapStatus().postValue(RecordTaskState.PROCESSING);
                viewModel.mindMapTask = task;
                // 开始生成思维导图
                ArrayList<ChatGptMessages> chatMessagesList = new ArrayList<>();
                ChatGptMessages system = new ChatGptMessages("system", "You are a assistant.");
                // The prompt asks for markdown in viewModel.outputLanguage because updateMarkmap
                // renders markdown.
                ChatGptMessages user = new ChatGptMessages("user", "To summarize the following(All output must return this language: " + viewModel.outputLanguage + ", Must markdown format, Used for displaying mind maps.): " + viewModel.mergedText);
                chatMessagesList.add(system);
                chatMessagesList.add(user);
                final ChatCompletionsAzureRequestBody requestBody = new ChatCompletionsAzureRequestBody();
                requestBody.setMessages(chatMessagesList);
                LlmResultDispatcher llmModelImplGptAzure = viewModel.mindMapClient;
                List<ChatGptMessages> messages = requestBody.getMessages();
                // The client accepts one session at a time. busy is set before the
                // enqueue so a second call returns here.
                if (llmModelImplGptAzure.busy) {
                    Logger2.error("LLMModelImplGptAzure", "session not finished");
                    return;
                }
                llmModelImplGptAzure.busy = true;
                // A fresh body is built from the same message list for the enqueued call.
                ChatCompletionsAzureRequestBody sessionBody = new ChatCompletionsAzureRequestBody();
                sessionBody.setMessages(messages);
                AzureChatClient.getApi().chatCompletions("2024-02-15-preview", sessionBody).enqueue(new GptAzureCallback(llmModelImplGptAzure));
            } else {
                ToastUtils.showToast(this, getString(R.string.ysai_task_wait_tip));
                // The text-summary path sends the whole merged text as one paragraph in the view
                // model's language, and RecordSummaryCallback receives the result.
                ArrayList<ParagraphInfo> list = new ArrayList<>();
                ParagraphInfo paragraphInfo = new ParagraphInfo();
                paragraphInfo.setWs(viewModel.mergedText);
                list.add(paragraphInfo);
                String language = viewModel.getLanguage();
                IflyTextSummaryRequest iflyTextSummayRequest = new IflyTextSummaryRequest(language, list);
                SummaryRequestClient.getIflyApi().submit(iflyTextSummayRequest).enqueue(new RecordSummaryCallback(viewModel, task));
            }
        }
    }

    public final void setMarkmapThemeOnVisible(String theme, String text) {
        // theme and text are inserted between single quotes as given, so callers must pass values
        // that are already valid inside a JS string literal.
        binding.wvMindMap.evaluateJavascript("setMarkmapTheme('" + theme + "','" + text + "')", null);
    }

    public final void setMarkmapThemeOnHidden(String theme, String text) {
        binding.wvMindMapHide.evaluateJavascript("setMarkmapTheme('" + theme + "','" + text + "')", null);
    }

    public final void updateMarkmapOnVisible(String md) {
        // md must already be escaped the way renderMarkmap does it, because it is inserted
        // directly into a single-quoted JS call.
        binding.wvMindMap.evaluateJavascript("updateMarkmap('" + md + "')", null);
    }

    public final void updateMarkmapOnHidden(String mdEscaped) {
        binding.wvMindMapHide.evaluateJavascript("updateMarkmap('" + mdEscaped + "')", null);
    }

    public final void seekToPart(RecordPartListItem item) {
        List<RecordPartListItem> parts = partAdapter.getCurrentList();
        // indexOf returns -1 for an item not in the list and 0 for the first item; both leave the
        // target at 0, the start of the audio.
        int index = parts.indexOf(item);
        long target = 0L;
        // Because part times are end times, a part starts at the previous part's time; e.g. times
        // 5000, 12000 make a tap on index 1 seek to 5000 ms.
        if (index > 0) target = parts.get(index - 1).getTime();
        AudioPlayer player = this.audioPlayer;
        // Narrowed to int because MediaPlayer.seekTo takes milliseconds as an int.
        int position = (int) target;
        // Without a prepared player the tap is only ignored, so seeking needs onAudioPathChanged
        // to have set a source first.
        if (player.player != null) {
            LogHelper.logLine("seekTo ", String.valueOf(position), "MediaPlayerUtil");
            player.player.seekTo(position);
        }
    }

    public final void onAudioPathChanged(String audioPath) {
        Logger2.info("RecordSummaryActivity", "audioFilePath: " + audioPath);
        // A blank path leaves the player controls hidden, because the control bar is only shown
        // once there is audio to play.
        if (TextUtils2.isBlank(audioPath)) return;
        binding.llControlBar.setVisibility(View.VISIBLE);
        audioPlayer.setDataSourcePath(audioPath);
    }

    public final void onCopyClick(View view) {
        String text = viewModel.mergedText;
        String mdText = binding.tvSummary.getText().toString();
        String markdownText = (String) viewModel.getTranscript().getValue();
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The copied text follows the tab ordinal: 2 copies the mind-map markdown, 1 the text
        // currently shown in the summary TextView, 0 the merged transcript.
        switch (TabIndex.ordinalOf(currentTab)) {
            case 2:
                cm.setPrimaryClip(ClipData.newPlainText("", markdownText));
                ToastUtils.showToast(this, getString(R.string.ysai_copied_map_mind));
                break;
            case 1:
                cm.setPrimaryClip(ClipData.newPlainText("", mdText));
                ToastUtils.showToast(this, getString(R.string.ysai_copied_summary));
                break;
            case 0:
                cm.setPrimaryClip(ClipData.newPlainText("", text));
                ToastUtils.showToast(this, getString(R.string.ysai_copied_original_text));
                break;
        }
    }

    public final void requestMindMapExport() {
        // Export needs a finished map; without one the hidden WebView would be captured with no
        // content.
        if (!viewModel.mindMapReady) {
            ToastUtils.showToast(this, getString(R.string.ysai_please_mindmap_first));
            return;
        }
        // The export step is posted to the hidden WebView's queue so it runs after that view's
        // pending updates.
        binding.wvMindMapHide.post(new DelayedRunnable(10, this));
    }

    public final void onExportMindMapClick(PopupWindow pop, View anchor) {
        pop.dismiss();
        requestMindMapExport();
    }

    public final void onExportAudioClick(PopupWindow pop, View anchor) {
        pop.dismiss();
        // The path is read from the LiveData value at click time, so it is null or blank until the
        // record's audio path has been loaded.
        String audioPath = (String) viewModel.getAudioPath().getValue();
        if (TextUtils2.isBlank(audioPath)) {
            ToastUtils.showToast(this, getString(R.string.ysai_import_failed));
            return;
        }
        String title = getString(R.string.ysai_export_audio);
        // A wildcard MIME type is used, and the result callback does nothing with the outcome.
        ShareUtils.shareFileInBackground(audioPath, new EmptyStringCallback(), this, "*/*", title);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // viewModel is null when the activity was started without a record id.
        if (viewModel != null) {
            // Polling resumes only for tasks that still have a task id, so returning to the screen
            // picks up summary or mind-map jobs started earlier.
            if (!TextUtils2.isBlank(viewModel.summaryTaskId)) viewModel.startSummaryPolling();
            if (!TextUtils2.isBlank(viewModel.mindMapTaskId)) viewModel.startMindMapPolling();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MediaPlayer player = audioPlayer.player;
        if (player != null) {
            player.stop();
            // Removing the progress task stops further progress callbacks from reaching the
            // activity after it is destroyed.
            audioPlayer.handler.removeCallbacks(audioPlayer.progressTask);
            PlaybackListener listener = audioPlayer.listener;
            if (listener != null) {
                listener.onStop();
            }
        }
        MediaPlayer releasePlayer = audioPlayer.player;
        if (releasePlayer != null) {
            // Releasing frees the native player, and setting the field to null makes later checks
            // such as seekToPart see that there is no player.
            releasePlayer.release();
            audioPlayer.player = null;
        }
        if (viewModel != null) {
            // Clearing the polling flags and cancelling the futures with interrupt stops
            // background polling for this screen; onResume can start it again from the stored task
            // ids.
            viewModel.summaryPolling = false;
            Future summaryFuture = viewModel.summaryFuture;
            if (summaryFuture != null) {
                summaryFuture.cancel(true);
                viewModel.summaryFuture = null;
            }
            viewModel.mindMapPolling = false;
            Future mindMapFuture = viewModel.mindMapFuture;
            if (mindMapFuture != null) {
                mindMapFuture.cancel(true);
                viewModel.mindMapFuture = null;
            }
        }
    }

}
