/*
 * Shows one saved recording as three switchable panes: the transcript list, a markdown summary and
 * a mind map drawn in WebViews, plus audio playback that highlights the transcript part being
 * played. createBinding builds the view binding, initView sets up the list, player, WebViews and
 * markdown renderer, initListener reads the record id and subscribes observers to
 * ConvTransViewModel, and initData wires the click handlers. initData assigns adapter.listener, so
 * initView must run before it. Results come back through the view model's LiveData and reach the
 * public methods here, such as setTranscriptParts, setSummaryText and onTextUpdated. Those
 * methods, along with currentTab, isEditing and the shared confirmDialog, decide what each pane
 * shows.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import app.state.LogHelper;
import app.state.ServiceHolder;
import com.selviro.ai.R;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.RecordPartListItem;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import com.selviro.ai.data.request.IflyTextSummaryRequest;
import com.selviro.ai.data.request.ParagraphInfo;
import com.selviro.ai.ui.base.BaseActivity;

import app.bridge3.ActionDispatcher;

import state.TabIndex;
import language.LanguageUtil;
import app.state.FeatureRepository;
import app.api.AzureChatClient;
import app.api.SummaryRequestClient;
import ble.client.ActivityTask;
import viewutil.ViewFinder;
import app.util.DateFormatUtil;
import app.util.PopupFactory;
import app.util.TextUtils2;
import app.ui.listener.CardRecordSummaryObserver;
import app.ui.listener.IndexedClickListener;
import app.ui.listener.MarkdownUpdateTask;
import app.ui.listener.PopupMenuItemListener;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.CommonEditDialog;
import app.voice.dialog.LanguageSelectDialogFragment;
import app.voice.dialog.LoadingDialogFragment;
import app.voice.dialog.TemplateSelectionDialog;
import app.list.adapter.RecordPartAdapter;
import app.ui.binding.AiActivityCardRecordSummaryBinding;
import app.viewmodel.MindMapSummaryCallback;
import app.viewmodel.ConvTransViewModel;
import app.viewmodel.MindMapSummaryCallback2;
import app.viewmodel.CardSummaryCallback;
import app.viewmodel.SummaryTaskState;
import app.log.AudioPlayer;
import app.log.Logger2;
import app.log.PlaybackListener;
import app.log.ShareUtils;
import app.log.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Activity bound to AiActivityCardRecordSummaryBinding. Most public methods are entry points for
 * the listener and observer objects created in initListener, initData and showMoreMenu.
 */
public class CardRecordSummaryActivity extends BaseActivity<AiActivityCardRecordSummaryBinding> {

    public static final int TAB_NONE;

    static {
        TAB_NONE = 0;
    }

    /**
     * Each dialog is created once and reused. Every show path first checks isAdded(), so a second
     * tap while a dialog is open does nothing.
     */
    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    public final CommonEditDialog renameDialog = new CommonEditDialog();
    /**
     * Shared by the result, re-summary, re-mind-map and delete prompts. Each prompt overwrites
     * title, message and listener before showing it.
     */
    public final CommonDialogFragment confirmDialog = new CommonDialogFragment();

    /**
     * Every use of audioPlayer.player in this class checks it for null first, so these paths also
     * work when no audio source has been set.
     */
    public final AudioPlayer audioPlayer = new AudioPlayer();

    /**
     * Created in initView. Its selectedPosition marks the transcript row that updateProgress
     * highlights.
     */
    public RecordPartAdapter adapter;

    /**
     * Assigned only in initListener, and only when the intent carries an id. onResume and
     * onDestroy check it for null.
     */
    public ConvTransViewModel viewModel;

    public final LanguageSelectDialogFragment languageDialog =
            new LanguageSelectDialogFragment();

    /**
     * While true, setSummaryText re-renders tvSummary but leaves etSummary alone, so text the user
     * is editing is not replaced. A blank summary resets it to false.
     */
    public boolean isEditing = false;

    // 1 = original text, 2 = summary, 3 = mind map
    public int currentTab;

    public final TemplateSelectionDialog pickerDialog =
            new TemplateSelectionDialog();

    /**
     * Looks up each required child view in order. Each step stores its ID in id before the lookup,
     * so when any view is missing, control falls through to the throw with that view's ID. For
     * example, if iv_copy is absent, the exception names iv_copy.
     */
    @Override
    public final AiActivityCardRecordSummaryBinding createBinding() {
        // Inflated with no parent and attachToRoot false; the root is cast to ConstraintLayout
        // when the binding is built.
        View root = getLayoutInflater().inflate(R.layout.ai_activity_card_record_summary, null, false);
        int id = R.id.btn_transcribe;
        TextView btnTranscribe = (TextView) ViewFinder.findChildViewById(root, id);
        if (btnTranscribe != null) {
            id = R.id.cl_title_bar;
            // cl_title_bar, fl_content and ll_bottom_bar are only checked for presence and are not
            // passed to the binding.
            if ((ConstraintLayout) ViewFinder.findChildViewById(root, id) != null) {
                id = R.id.et_summary;
                EditText etSummary = (EditText) ViewFinder.findChildViewById(root, id);
                if (etSummary != null) {
                    id = R.id.fl_content;
                    if ((FrameLayout) ViewFinder.findChildViewById(root, id) != null) {
                        id = R.id.iv_back;
                        ImageView ivBack = (ImageView) ViewFinder.findChildViewById(root, id);
                        if (ivBack != null) {
                            id = R.id.iv_copy;
                            ImageView ivCopy = (ImageView) ViewFinder.findChildViewById(root, id);
                            if (ivCopy != null) {
                                id = R.id.iv_more;
                                ImageView ivMore = (ImageView) ViewFinder.findChildViewById(root, id);
                                if (ivMore != null) {
                                    id = R.id.iv_play_or_pause;
                                    ImageView ivPlayOrPause = (ImageView) ViewFinder.findChildViewById(root, id);
                                    if (ivPlayOrPause != null) {
                                        id = R.id.iv_summary_edit;
                                        ImageView ivSummaryEdit = (ImageView) ViewFinder.findChildViewById(root, id);
                                        if (ivSummaryEdit != null) {
                                            id = R.id.iv_transcription;
                                            ImageView ivTranscription = (ImageView) ViewFinder.findChildViewById(root, id);
                                            if (ivTranscription != null) {
                                                id = R.id.ll_bottom_bar;
                                                if ((LinearLayout) ViewFinder.findChildViewById(root, id) != null) {
                                                    id = R.id.ll_control_bar;
                                                    LinearLayout llControlBar = (LinearLayout) ViewFinder.findChildViewById(root, id);
                                                    if (llControlBar != null) {
                                                        id = R.id.ll_mind_map;
                                                        LinearLayout llMindMap = (LinearLayout) ViewFinder.findChildViewById(root, id);
                                                        if (llMindMap != null) {
                                                            id = R.id.rv_content;
                                                            RecyclerView rvContent = (RecyclerView) ViewFinder.findChildViewById(root, id);
                                                            if (rvContent != null) {
                                                                id = R.id.sb_progress;
                                                                SeekBar sbProgress = (SeekBar) ViewFinder.findChildViewById(root, id);
                                                                if (sbProgress != null) {
                                                                    id = R.id.sv_summary;
                                                                    ScrollView svSummary = (ScrollView) ViewFinder.findChildViewById(root, id);
                                                                    if (svSummary != null) {
                                                                        id = R.id.tv_duration;
                                                                        TextView tvDuration = (TextView) ViewFinder.findChildViewById(root, id);
                                                                        if (tvDuration != null) {
                                                                            id = R.id.tv_mind_map;
                                                                            TextView tvMindMap = (TextView) ViewFinder.findChildViewById(root, id);
                                                                            if (tvMindMap != null) {
                                                                                id = R.id.tv_now_duration;
                                                                                TextView tvNowDuration = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                if (tvNowDuration != null) {
                                                                                    id = R.id.tv_summary;
                                                                                    TextView tvSummary = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                    if (tvSummary != null) {
                                                                                        id = R.id.tv_text_mind_map;
                                                                                        TextView tvTextMindMap = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                        if (tvTextMindMap != null) {
                                                                                            id = R.id.tv_text_origin;
                                                                                            TextView tvTextOrigin = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                            if (tvTextOrigin != null) {
                                                                                                id = R.id.tv_text_summary;
                                                                                                TextView tvTextSummary = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                                if (tvTextSummary != null) {
                                                                                                    id = R.id.tv_title;
                                                                                                    TextView tvTitle = (TextView) ViewFinder.findChildViewById(root, id);
                                                                                                    if (tvTitle != null) {
                                                                                                        id = R.id.wv_mind_map;
                                                                                                        WebView wvMindMap = (WebView) ViewFinder.findChildViewById(root, id);
                                                                                                        if (wvMindMap != null) {
                                                                                                            id = R.id.wv_mind_map_hide;
                                                                                                            WebView wvMindMapHide = (WebView) ViewFinder.findChildViewById(root, id);
                                                                                                            if (wvMindMapHide != null) {
                                                                                                                return new AiActivityCardRecordSummaryBinding(
                                                                                                                        (ConstraintLayout) root,
                                                                                                                        btnTranscribe, etSummary, ivBack, ivCopy,
                                                                                                                        ivMore, ivPlayOrPause, ivSummaryEdit,
                                                                                                                        ivTranscription, llControlBar, llMindMap,
                                                                                                                        rvContent, sbProgress, svSummary,
                                                                                                                        tvDuration, tvMindMap, tvNowDuration,
                                                                                                                        tvSummary, tvTextMindMap, tvTextOrigin,
                                                                                                                        tvTextSummary, tvTitle, wvMindMap,
                                                                                                                        wvMindMapHide);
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
                }
            }
        }
        // id still holds the ID of the first lookup that returned null, which produces a message
        // such as "Missing required view with ID: <package>:id/iv_copy".
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Built in initView. setSummaryText calls it without a null check, so summary text must not
     * arrive before initView has run.
     */
    public io.noties.markwon.Markwon markdownRenderer;

    // ==================== UI 初始化 ====================

    @Override
    public final void initView() {
        // ===== UI 初始化 =====

        adapter = new RecordPartAdapter();
        // A vertical list of transcript parts. updateProgress casts this layout manager back to
        // LinearLayoutManager, so it must stay one.
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setAdapter(adapter);
        // Tells RecyclerView that content changes do not resize the list itself, which lets it
        // skip full relayouts on item updates.
        binding.rvContent.setHasFixedSize(true);

        // Starts on the transcript pane and also sets its empty-state image.
        setCurrentTab(1);

        // ===== AudioPlayer 初始化 =====

        audioPlayer.listener = new CardPlayerListener(this);

        // ===== WebView 初始化 =====

        WebSettings webSettings = binding.wvMindMap.getSettings();
        // JavaScript is required because the mind map is updated by calling updateMarkmap through
        // evaluateJavascript. File access lets the page load from android_asset.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // The hidden copy gets identical settings so it renders the same markmap. exportMindMap
        // captures this view, not the visible one.
        WebSettings webSettingsAlt = binding.wvMindMapHide.getSettings();
        webSettingsAlt.setJavaScriptEnabled(true);
        webSettingsAlt.setAllowFileAccess(true);
        webSettingsAlt.setDomStorageEnabled(true);
        webSettingsAlt.setUseWideViewPort(true);
        webSettingsAlt.setLoadWithOverviewMode(true);

        // Both WebViews are transparent. exportMindMap paints white under the capture so the PNG
        // does not end up with a transparent background.
        binding.wvMindMap.setBackgroundColor(0x00000000);
        binding.wvMindMapHide.setBackgroundColor(0x00000000);
        // Both views load the same page once. Later markdown is pushed into it by script calls
        // rather than by reloading.
        binding.wvMindMap.loadUrl("file:///android_asset/markmap/index.html");
        binding.wvMindMapHide.loadUrl("file:///android_asset/markmap/index.html");

        // The same Markwon instance renders tvSummary in setSummaryText and drives the editor
        // highlighting below.
        io.noties.markwon.Markwon renderer = io.noties.markwon.Markwon.builder(this)
                .usePlugin(new RpVisitorConfigurator()).build();
        markdownRenderer = renderer;

        // ===== 监听编辑框变化 =====
        io.noties.markwon.editor.MarkwonEditor editor = io.noties.markwon.editor.MarkwonEditor.create(renderer);
        // MarkwonEditorTextWatcher re-highlights markdown in etSummary as its text changes,
        // including when setSummaryText replaces the text.
        binding.etSummary.addTextChangedListener(io.noties.markwon.editor.MarkwonEditorTextWatcher.withProcess(editor));
    }

    // ==================== 数据初始化 ====================

    @Override
    public final void initListener() {
        // -1 marks a missing extra. In that case no view model, observers or fetch are set up, and
        // viewModel stays null.
        long recordId = getIntent().getLongExtra("id", -1L);
        if (recordId != -1L) {
            // The provider is scoped to this activity, so the same view model survives
            // configuration changes. The observers below are attached again on each creation.
            viewModel = new androidx.lifecycle.ViewModelProvider(this).get(ConvTransViewModel.class);

            // These LiveData fields can be null, so they are created before being observed.
            // exportAudio repeats the same check for translationStatus.
            if (viewModel.summaryStatus == null) {
                viewModel.summaryStatus = new androidx.lifecycle.MutableLiveData();
            }

            // Each observer gets an index from 0 to 6 that selects which activity method it
            // forwards values to. Because this activity is the lifecycle owner, delivery stops
            // once it is destroyed.
            viewModel.summaryStatus.observe(this, new CardRecordSummaryObserver(this, 0));

            viewModel.getTranslation().observe(this, new CardRecordSummaryObserver(this, 1));

            viewModel.getTranslationState().observe(this, new CardRecordSummaryObserver(this, 2));

            viewModel.getSummaryState().observe(this, new CardRecordSummaryObserver(this, 3));

            viewModel.getSummaryText().observe(this, new CardRecordSummaryObserver(this, 4));

            if (viewModel.sourceText == null) {
                viewModel.sourceText = new androidx.lifecycle.MutableLiveData();
            }
            viewModel.sourceText.observe(this, new CardRecordSummaryObserver(this, 5));
            if (viewModel.translationStatus == null) {
                viewModel.translationStatus = new androidx.lifecycle.MutableLiveData();
            }
            viewModel.translationStatus.observe(this, new CardRecordSummaryObserver(this, 6));

            // recordId must be stored before the fetch. It is logged and read back from the view
            // model.
            viewModel.recordId = recordId;
            Logger2.info("ConvTransViewModel", "fetchRecordInfo id = " + viewModel.recordId);
            long id = viewModel.recordId;
            if (id != -1L) {
                ExecutorService executor = FeatureRepository.databaseExecutor;
                // Hands the record id to FeatureRepository along with a CardSummaryCallback bound
                // to the view model; results flow back through the LiveData observed above.
                FeatureRepository.INSTANCE.runAsync(id, new CardSummaryCallback(viewModel, 0));
            }
        }
    }

    // ==================== 事件绑定 ====================

    @Override
    public final void initData() {
        // The index passed to IndexedClickListener picks the action: 0 is the transcript tab, 1
        // the more menu, 2 back and 3 copy, matching the views they are attached to.
        binding.ivBack.setOnClickListener(new IndexedClickListener(this, 2));
        binding.ivCopy.setOnClickListener(new IndexedClickListener(this, 3));
        // adapter is dereferenced here, so initView must already have created it.
        adapter.listener = new ActionDispatcher(17, this);
        binding.tvTextOrigin.setOnClickListener(new IndexedClickListener(this, 0));
        binding.tvTextSummary.setOnClickListener(new CardRecordSummaryClickListener(this));
        binding.tvTextMindMap.setOnClickListener(new CardRecordSummaryNextAction(this));
        binding.ivMore.setOnClickListener(new IndexedClickListener(this, 1));
        binding.btnTranscribe.setOnClickListener(new CardRecordSummaryDialogTask(this));
        binding.ivPlayOrPause.setOnClickListener(new CardRecordPlayTask(this));
        binding.sbProgress.setOnSeekBarChangeListener(new SummarySeekBarListener(this));
        binding.ivSummaryEdit.setOnClickListener(new SummaryEditToggleTask(this));
    }

    // ==================== 业务逻辑 ====================

    public final void requestSummary() {
        // Does nothing when inputText is blank. Otherwise it clears the previous mind-map output
        // and sends the transcript to one of two services, chosen by
        // ServiceHolder.instance.chineseLocale. Both replies arrive asynchronously through
        // callbacks that also receive this CardSummaryHelperTwo.
        CardSummaryHelperTwo callback = new CardSummaryHelperTwo(this);
        if (!TextUtils2.isBlank(viewModel.inputText)) {
            // Clearing summarizing blocks onCopyClick and exportMindMapWhenReady for the mind map
            // until something sets it true again.
            viewModel.summarizing = false;
            // postValue is used, so this may run off the main thread. Observers then receive an
            // empty string.
            viewModel.getSummaryText().postValue("");
            ExecutorService executor = FeatureRepository.databaseExecutor;
            // Clears the stored label for the record on the database executor before a new result
            // arrives.
            FeatureRepository.INSTANCE.updateLabel(viewModel.recordId, "");
            if (ServiceHolder.instance.chineseLocale) {
                // PROCESSING is posted only on this branch. The other branch does not change the
                // state here.
                viewModel.getSummaryState().postValue(SummaryTaskState.PROCESSING);
                ArrayList<ChatGptMessages> messages = new ArrayList<>();
                ChatGptMessages systemMessage = new ChatGptMessages("system", "You are a assistant.");
                // The prompt asks for markdown in the record's language, named by LanguageUtil, so
                // the reply can be fed straight into the markmap page.
                ChatGptMessages userMessage = new ChatGptMessages("user",
                        String.format("To summarize the following(All output must return this language: %s, Must markdown format, Used for displaying mind maps.): %s",
                        LanguageUtil.getLanguageName(viewModel.language), viewModel.inputText));
                messages.add(systemMessage);
                messages.add(userMessage);
                ChatCompletionsAzureRequestBody body = new ChatCompletionsAzureRequestBody();
                body.setMessages(messages);
                // enqueue returns at once. MindMapSummaryCallback handles the reply against the
                // view model.
                AzureChatClient.getService().chatCompletions("2024-02-15-preview", body)
                        .enqueue(new MindMapSummaryCallback(viewModel, callback));
                return;
            }
            // The whole transcript goes in a single ParagraphInfo set through setWs, not split by
            // part.
            ArrayList<ParagraphInfo> paragraphs = new ArrayList<>();
            ParagraphInfo info = new ParagraphInfo();
            info.setWs(viewModel.inputText);
            paragraphs.add(info);
            String language;
            // Picks the language sent to the summary service. "cn" passes through unchanged, and
            // "en", "ko", "ru", "es", "fr" and "ja" also pass through. Any other code, such as
            // "de", or a null language, becomes "en".
            if (!"cn".equals(viewModel.language)) {
                // Languages the summary service does not support fall back to English
                language = "en";
                if ("en".equals(viewModel.language) || "ko".equals(viewModel.language)
                        || "ru".equals(viewModel.language) || "es".equals(viewModel.language)
                        || "fr".equals(viewModel.language) || "ja".equals(viewModel.language)) {
                    language = viewModel.language;
                }
            } else {
                language = viewModel.language;
            }
            SummaryRequestClient.getService().textSummary(new IflyTextSummaryRequest(language, paragraphs))
                    .enqueue(new MindMapSummaryCallback2(viewModel, callback));
        }
    }

    /**
     * Highlights the first part whose time is greater than the playback position. For parts with
     * times 5000, 12000 and 20000 and a position of 7000, index is 1. Past the last time, index
     * stays -1 and nothing changes. Highlighting and scrolling apply only while currentTab is 1.
     */
    public final void updateProgress() {
        MediaPlayer player = audioPlayer.player;
        // With no player the position counts as 0, which selects the first part whose time is
        // above zero.
        long currentPos = player != null ? player.getCurrentPosition() : 0;

        binding.tvNowDuration.setText(DateFormatUtil.formatDuration(currentPos));

        List parts = adapter.getCurrentList();
        int index = -1;
        for (int i = 0; i < parts.size(); i++) {
            RecordPartListItem part = (RecordPartListItem) parts.get(i);
            if (currentPos < part.getTime()) {
                index = i;
                break;
            }
        }

        if (index != -1 && currentTab == 1) {
            // Only the old and new rows are refreshed, and only when the selection actually moves.
            if (adapter.selectedPosition != index) {
                int old = adapter.selectedPosition;
                adapter.selectedPosition = index;
                // A negative old position means no row was highlighted, so there is nothing to
                // refresh.
                if (old >= 0) adapter.notifyItemChanged(old);
                if (adapter.selectedPosition >= 0) adapter.notifyItemChanged(adapter.selectedPosition);
            }

            LinearLayoutManager lm = (LinearLayoutManager) binding.rvContent.getLayoutManager();
            if (lm != null) {
                int first = lm.findFirstVisibleItemPosition();
                int last = lm.findLastVisibleItemPosition();

                // Scrolls only when the active row is off screen, placing it at the top. A visible
                // row does not cause the list to jump.
                if (index < first || index > last) {
                    lm.scrollToPositionWithOffset(index, 0);
                }
            }
        }
    }

    public final void onTitleChanged(String title) {
        // Wraps the title in a MarkdownUpdateTask run via runOnUiThread, so callers on background
        // threads can use it.
        runOnUiThread(new MarkdownUpdateTask(this, title, 0));
    }

    public final void updateTitle(String text) {
        binding.tvTitle.setText(text);
    }

    public final void showLoadingMessage(String message) {
        // The message is stored before applyLoadingLayout so the layout update reads the new text.
        loadingDialog.message = message;
        loadingDialog.applyLoadingLayout();
    }

    public final void pushMarkdownToWebViews(String md) {
        // Escapes the text for a single-quoted JavaScript literal, as updateMarkmap builds one.
        // Backslashes are doubled first so the ones added next are not doubled again. For example,
        // it's becomes it\'s, a line break becomes the two characters \n, and carriage returns are
        // dropped.
        String escaped = md
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "");

        // Posts to each WebView's queue so the script calls run on the UI thread after pending
        // layout work.
        binding.wvMindMap.post(new MarkdownUpdateTask(this, escaped, 1));
        binding.wvMindMapHide.post(new MarkdownUpdateTask(this, escaped, 2));
    }

    public final void updateMarkmap(String js) {
        // The argument goes directly inside quotes, so it must already be escaped as
        // pushMarkdownToWebViews does. The null callback discards the script's result.
        binding.wvMindMap.evaluateJavascript("updateMarkmap('" + js + "')", null);
    }

    public final void updateMarkmapAlt(String js) {
        binding.wvMindMapHide.evaluateJavascript("updateMarkmap('" + js + "')", null);
    }

    public final void onTextUpdated(String text) {
        // Mind-map markdown is pushed only when non-blank and only while currentTab is 3.
        if (!TextUtils2.isBlank(text) && currentTab == 3) {
            pushMarkdownToWebViews(text);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Resumes polling for any task whose id the view model still holds, so work that is still
        // pending is picked up again when the screen returns.
        if (viewModel != null) {
            if (!TextUtils2.isBlank(viewModel.summaryTaskId)) {
                viewModel.startTransPolling();
            }
            if (!TextUtils2.isBlank(viewModel.mindTaskId)) {
                viewModel.startSummaryPolling();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Stops playback and removes the pending progress callback so no updates run after
        // destroy, then notifies the listener with onStop.
        MediaPlayer player = audioPlayer.player;
        if (player != null) {
            player.stop();
            audioPlayer.handler.removeCallbacks(audioPlayer.progressTask);
            PlaybackListener listener = audioPlayer.listener;
            if (listener != null) {
                listener.onStop();
            }
        }
        // Reads the player again and releases it whether or not the stop branch ran. Setting it to
        // null makes later checks see no player.
        MediaPlayer releasedPlayer = audioPlayer.player;
        if (releasedPlayer != null) {
            releasedPlayer.release();
            audioPlayer.player = null;
        }

        if (viewModel != null) {
            // Clears the polling flags before cancelling. cancel(true) interrupts the running
            // summary task, and the future is dropped.
            viewModel.transPolling = false;
            viewModel.cancelPolling();

            viewModel.summaryPolling = false;
            Future future = viewModel.summaryFuture;
            if (future != null) {
                future.cancel(true);
                viewModel.summaryFuture = null;
            }
        }
    }

    // ==================== 数据更新（ViewModel 监听触发）====================

    public final void setCurrentTab(int tab) {
        // Records the tab, resets all three tabs and panes to unselected and hidden, then turns on
        // the one matching TabIndex.ordinalOf(tab). An ordinal outside 0 to 2 leaves every pane
        // hidden.
        currentTab = tab;

        binding.tvTextOrigin.setSelected(false);
        binding.tvTextSummary.setSelected(false);
        binding.tvTextMindMap.setSelected(false);

        binding.rvContent.setVisibility(View.GONE);
        binding.svSummary.setVisibility(View.GONE);
        binding.llMindMap.setVisibility(View.GONE);

        switch (TabIndex.ordinalOf(tab)) {
            case 0:
                binding.tvTextOrigin.setSelected(true);
                binding.rvContent.setVisibility(View.VISIBLE);
                // Each pane has its own empty-state image in ivTranscription. setTranscriptParts
                // controls whether that image is visible.
                binding.ivTranscription.setImageResource(R.drawable.ai_image_empty);
                break;
            case 1:
                binding.tvTextSummary.setSelected(true);
                binding.svSummary.setVisibility(View.VISIBLE);
                binding.ivTranscription.setImageResource(R.drawable.ai_image_empty_summary);
                break;
            case 2:
                binding.tvTextMindMap.setSelected(true);
                binding.llMindMap.setVisibility(View.VISIBLE);
                binding.ivTranscription.setImageResource(R.drawable.ai_image_empty_mindmap);
                break;
            default:
                break;
        }
    }

    public final void seekToPart(RecordPartListItem item) {
        // Seeks to the start of the tapped part, taken as the time of the part before it. If index
        // 2 is tapped and part 1 has time 12000, playback seeks to 12000. For the first item, or
        // an item not in the list (indexOf returns -1), it seeks to 0.
        List list = adapter.getCurrentList();
        int index = list.indexOf(item);
        long time = 0;
        if (index > 0) {
            time = ((RecordPartListItem) list.get(index - 1)).getTime();
        }
        // Narrowed to int because MediaPlayer.seekTo takes milliseconds as an int.
        int position = (int) time;
        if (audioPlayer.player != null) {
            LogHelper.logLine("seekTo ", String.valueOf(position), "MediaPlayerUtil");
            audioPlayer.player.seekTo(position);
        }
    }

    public final void setTranscriptParts(List parts) {
        // A non-empty list replaces the adapter's contents, hides the transcribe prompt and
        // switches to the transcript pane. A null or empty list only shows the prompt and leaves
        // the current list unchanged.
        if (parts != null && !parts.isEmpty()) {
            adapter.submitList(parts);
            binding.btnTranscribe.setVisibility(View.GONE);
            binding.ivTranscription.setVisibility(View.GONE);
            setCurrentTab(1);
        } else {
            binding.btnTranscribe.setVisibility(View.VISIBLE);
            binding.ivTranscription.setVisibility(View.VISIBLE);
        }
    }

    public final void setSummaryText(String text) {
        // Non-blank text is rendered as markdown and the edit button is shown. Blank text leaves
        // edit mode and shows the rendered view again. INVISIBLE keeps the button's layout space.
        if (!TextUtils2.isBlank(text)) {
            markdownRenderer.setMarkdown(binding.tvSummary, text);
            if (!isEditing) {
                binding.etSummary.setText(text);
            }
            binding.ivSummaryEdit.setVisibility(View.VISIBLE);
        } else {
            isEditing = false;
            binding.ivSummaryEdit.setVisibility(View.INVISIBLE);
            binding.ivSummaryEdit.setImageResource(R.drawable.ai_ic_edit);
            binding.tvSummary.setVisibility(View.VISIBLE);
            binding.etSummary.setVisibility(View.INVISIBLE);
        }
    }

    public final void showResultDialog(String message, boolean success) {
        // Returns silently if the shared dialog is already showing. The listener set by an earlier
        // prompt is not cleared here.
        if (confirmDialog.isAdded()) return;

        confirmDialog.iconRes = success ? R.drawable.ai_ic_success : R.drawable.ai_ic_failed;
        confirmDialog.message = message;
        // showCancel false limits the dialog to its confirm action, with an icon for success or
        // failure.
        confirmDialog.showCancel = false;
        confirmDialog.show(getSupportFragmentManager(), "CardRecordSummaryActivity");
    }

    public final void onOriginTabClick(View v) {
        setCurrentTab(1);
    }

    public final void exportMindMap() {
        // Captures the hidden WebView at its current size over a white background, writes it as a
        // PNG with a timestamped name under the app's external files directory, and shares it. Any
        // exception from writing or sharing is logged and shown as a toast.
        WebView webViewAlt = binding.wvMindMapHide;
        Bitmap bitmap = Bitmap.createBitmap(webViewAlt.getWidth(),
                webViewAlt.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        webViewAlt.draw(canvas);

        try {
            File file = new File(getExternalFilesDir(null),
                    "mindmap_" + System.currentTimeMillis() + ".png");
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

            String chooserTitle = getString(R.string.ysai_export_mindmap);
            ShareUtils.shareFileInBackground(
                    file.getAbsolutePath(),
                    new CardExportListener(this),
                    this,
                    "image/png",
                    chooserTitle);
        } catch (Exception e) {
            Logger2.error("CardRecordSummaryActivity", "exportMindMap error " + e.getMessage());
            ToastUtils.showToast(this, getString(R.string.ysai_export_mindmap_fail));
        }
    }

    public final void onSummaryStateChanged(SummaryTaskState state) {
        // A null state is ignored. Ordinal 1 shows the loading tip and ordinal 3 the failure text,
        // each only while currentTab is 2. Other states leave tvSummary unchanged.
        if (state == null)
            return;

        switch (state.ordinal()) {
            case 1:
                if (currentTab == 2) {
                    binding.tvSummary.setText(R.string.ysai_summary_loading_tip);
                }
                break;
            case 3:
                if (currentTab == 2) {
                    binding.tvSummary.setText(R.string.ysai_summary_failed);
                }
                break;
            default:
                break;
        }
    }

    public final void onMindMapStateChanged(SummaryTaskState state) {
        // Ordinals 1 and 3 show the loading or failure text only while currentTab is 3. Ordinal 2
        // clears tvMindMap whatever tab is showing.
        if (state == null)
            return;

        switch (state.ordinal()) {
            case 1:
                if (currentTab == 3) {
                    binding.tvMindMap.setText(R.string.ysai_summary_loading_tip);
                }
                break;
            case 2:
                binding.tvMindMap.setText("");
                break;
            case 3:
                if (currentTab == 3) {
                    binding.tvMindMap.setText(R.string.ysai_summary_failed);
                }
                break;
            default:
                break;
        }
    }

    public final void onAudioPathChanged(String path) {
        Logger2.info("CardRecordSummaryActivity", "audioFilePath: " + path);

        // A blank path leaves the control bar and the player as they are.
        if (TextUtils2.isBlank(path)) {
            return;
        }

        binding.llControlBar.setVisibility(View.VISIBLE);
        audioPlayer.setDataSourcePath(path);
    }

    public final void exportAudio(PopupWindow w, View a) {
        w.dismiss();
        if (viewModel.translationStatus == null) {
            viewModel.translationStatus = new androidx.lifecycle.MutableLiveData();
        }
        String path = (String) viewModel.translationStatus.getValue();
        if (TextUtils2.isBlank(path)) {
            ToastUtils.showToast(this, getString(R.string.ysai_import_failed));
            return;
        }
        String chooserTitle = getString(R.string.ysai_export_audio);
        ShareUtils.shareFileInBackground(
                path,
                new EmptyStringCallback(),
                this,
                "*/*",
                chooserTitle);
    }

    public final void onExportMindMapClick(PopupWindow w, View a) {
        // Dismisses the popup before the readiness check, so the menu closes even when the export
        // is refused.
        w.dismiss();
        exportMindMapWhenReady();
    }

    public final void onCopyClick(View v) {
        // All three texts are read before the switch. Each case copies only after its own check
        // passes: non-blank inputText for ordinal 0, viewModel.translating for 1 and
        // viewModel.summarizing for 2. Each copy uses an empty clip label and shows a matching
        // toast.
        String original = viewModel.inputText;
        String summary = (String) viewModel.getTranslation().getValue();
        String map = (String) viewModel.getSummaryText().getValue();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        switch (TabIndex.ordinalOf(currentTab)) {
            case 0:
                if (TextUtils2.isBlank(viewModel.inputText)) {
                    ToastUtils.showToast(this, getString(R.string.ysai_please_transcribe_first));
                    return;
                }
                clipboard.setPrimaryClip(ClipData.newPlainText("", original));
                ToastUtils.showToast(this, getString(R.string.ysai_copied_original_text));
                break;
            case 1:
                if (!viewModel.translating) {
                    ToastUtils.showToast(this, getString(R.string.ysai_please_summary_first));
                    return;
                }
                clipboard.setPrimaryClip(ClipData.newPlainText("", summary));
                ToastUtils.showToast(this, getString(R.string.ysai_copied_summary));
                break;
            case 2:
                if (!viewModel.summarizing) {
                    ToastUtils.showToast(this, getString(R.string.ysai_please_mindmap_first));
                    return;
                }
                clipboard.setPrimaryClip(ClipData.newPlainText("", map));
                ToastUtils.showToast(this, getString(R.string.ysai_copied_map_mind));
                break;
            default:
                return;
        }
    }

    public final void exportMindMapWhenReady() {
        // Refused until summarizing is true. The capture is posted onto the hidden WebView's queue
        // so it runs after pending layout.
        if (!viewModel.summarizing) {
            ToastUtils.showToast(this, getString(R.string.ysai_please_mindmap_first));
            return;
        }
        binding.wvMindMapHide.post(new ActivityTask(9, this));
    }

    public final void showMoreMenu(View anchor) {
        // Six menu items each get a PopupMenuItemListener with index 0 to 5: rename, delete,
        // re-summary, re-mind-map, export audio and export mind map.
        BubbleLayout popupView = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.ai_popup_record, null);
        float density = getResources().getDisplayMetrics().density;
        PopupWindow w = PopupFactory.create(this, popupView);

        TextView tvRename = (TextView) popupView.findViewById(R.id.tv_rename);
        TextView tvDelete = (TextView) popupView.findViewById(R.id.tv_delete);
        TextView tvReSummary = (TextView) popupView.findViewById(R.id.tv_re_summary);
        TextView tvExportAudio = (TextView) popupView.findViewById(R.id.tv_export_audio);
        TextView tvReMindmap = (TextView) popupView.findViewById(R.id.tv_re_mindmap);
        TextView tvExportMindmap = (TextView) popupView.findViewById(R.id.tv_export_mindmap);

        tvRename.setOnClickListener(new PopupMenuItemListener(this, w, 0));
        tvDelete.setOnClickListener(new PopupMenuItemListener(this, w, 1));
        tvReSummary.setOnClickListener(new PopupMenuItemListener(this, w, 2));
        tvReMindmap.setOnClickListener(new PopupMenuItemListener(this, w, 3));
        tvExportAudio.setOnClickListener(new PopupMenuItemListener(this, w, 4));
        tvExportMindmap.setOnClickListener(new PopupMenuItemListener(this, w, 5));

        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        popupView.setArrowDirection(ArrowDirection.TOP);
        // Converts dp to px, rounding to the nearest pixel. At density 3, 95 dp gives 285.5,
        // stored as 285.
        popupView.setArrowPosition((int) (95 * density + 0.5f));
        // Anchored at the top and end of the window, 8 dp in from the edge. The y offset puts the
        // bubble just below the anchor's bottom, in window coordinates.
        w.showAtLocation(anchor, Gravity.TOP | Gravity.END, (int) (8 * density + 0.5f), loc[1] + anchor.getHeight());
    }

    public final void showReSummaryConfirm(PopupWindow w, View a) {
        // Dismisses the popup, then shows the shared confirm dialog with a
        // CardRecordDialogListener that handles confirmation. This is skipped if the dialog is
        // already showing.
        w.dismiss();

        if (confirmDialog.isAdded())
            return;

        confirmDialog.title = getString(R.string.ysai_tip);
        confirmDialog.message = getString(R.string.ysai_re_summary_confirm_tip);
        confirmDialog.listener = new CardRecordDialogListener(this);
        confirmDialog.show(getSupportFragmentManager(), "CardRecordSummaryActivity");
    }

    public final void showReMindMapConfirm(PopupWindow w, View a) {
        // Same flow as the re-summary prompt, but the listener is a
        // CardRecordSummaryCancelListener.
        w.dismiss();

        if (confirmDialog.isAdded())
            return;

        confirmDialog.title = getString(R.string.ysai_tip);
        confirmDialog.message = getString(R.string.ysai_re_mindmap_confirm_tip);

        confirmDialog.listener = new CardRecordSummaryCancelListener(this);
        confirmDialog.show(getSupportFragmentManager(), "CardRecordSummaryActivity");
    }

    public final void showDeleteConfirm(PopupWindow w, View a) {
        // Same flow, with CardRecordSummaryConfirmListener receiving the user's choice on delete.
        w.dismiss();

        if (confirmDialog.isAdded())
            return;

        confirmDialog.title = getString(R.string.ysai_tip);
        confirmDialog.message = getString(R.string.ysai_delete_confirm_tip);
        confirmDialog.listener = new CardRecordSummaryConfirmListener(this);
        confirmDialog.show(getSupportFragmentManager(), "CardRecordSummaryActivity");
    }

    public final void showRenameDialog(PopupWindow w, View a) {
        // The rename dialog is separate from confirmDialog and has its own isAdded guard.
        // CardRecordInputListener receives the entered name.
        w.dismiss();

        if (renameDialog.isAdded())
            return;

        renameDialog.title = getString(R.string.ysai_record_name);
        renameDialog.hint = getString(R.string.ysai_please_input_record_name);

        renameDialog.listener = new CardRecordInputListener(this);
        renameDialog.show(getSupportFragmentManager(), "CardRecordSummaryActivity");
    }
}
