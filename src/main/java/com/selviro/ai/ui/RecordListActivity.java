/*
 * Shows the user's saved audio records in a list and starts new work from it: recording in a
 * chosen language, or importing an audio file for upload. initView builds the adapter and the
 * list, initListener gets the view model and observes its record LiveData, and initData wires the
 * buttons and gives the adapter an owner reference, so initView must run before initData. Every
 * onResume queues a reload, and each list the LiveData emits goes through updateList. An import
 * first asks for a language and stores it in importLanguage, then opens the system picker;
 * onAudioPicked reads that stored language when the file comes back.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.R;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.base.BaseActivity;

import app.list.adapter.AudioRecordAdapter;
import app.list.adapter.ItemDiffCallback;
import viewutil.ViewFinder;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.CommonEditDialog;
import app.voice.dialog.LanguageSelectDialog;
import app.voice.dialog.LoadingDialogFragment;
import app.dispatch.DispatchTask;
import language.LanguageUtil;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import app.ui.listener.RecordListCallback;
import app.ui.listener.RecordListClickListener;
import app.log.Logger2;
import com.permissionx.guolindev.PermissionX;
import androidx.lifecycle.ViewModelProvider;
import app.state.ServerSettings;
import app.state.ServiceHolder;
import app.ai.AudioFileCallback;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.util.TextUtils2;
import app.ui.binding.RecordListBinding;
import app.viewmodel.AudioUploadViewModel;
import app.viewmodel.AudioRecordResultCallback;

import java.util.ArrayList;
import java.util.List;

public class RecordListActivity extends BaseActivity<RecordListBinding> {
    public static final int DEFAULT_VALUE;
    public AudioRecordAdapter adapter;
    public AudioUploadViewModel viewModel;
    public final CommonDialogFragment commonDialog = new CommonDialogFragment();
    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    public final CommonEditDialog recordNameDialog = new CommonEditDialog();
    public final LanguageSelectDialog languageDialog = new LanguageSelectDialog();
    /**
     * Language for the next import: onLanguageSelected sets it before the picker opens and
     * onAudioPicked reads it after the picker returns, so it carries the choice across the two
     * steps.
     */
    public String importLanguage;

    /**
     * Registered as a field initializer, so it exists before the activity is started, as the
     * Activity Result API requires; every launch from pickAudio and launchAudioPicker returns
     * through the RecordListCallback given here.
     */
    public final ActivityResultLauncher<Intent> audioPicker =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), new RecordListCallback(this, 3));

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void initView() {
        // The adapter gets an item diff callback, which it uses when updateList submits each new
        // list.
        adapter = new AudioRecordAdapter(new ItemDiffCallback(18));
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size tells RecyclerView that the list's own bounds do not change with its
        // contents, so item changes do not force a full relayout.
        binding.rvContent.setHasFixedSize(true);
        binding.rvContent.setAdapter(adapter);

        ServerSettings config = ServiceHolder.instance;
        boolean chineseLocale = config.chineseLocale;
        // With chineseLocale true the import button is removed from the layout (GONE) and only
        // recording is offered; otherwise it is shown.
        binding.tvImportAudio.setVisibility(chineseLocale ? View.GONE : View.VISIBLE);
        // A locked configuration only swaps the title text; the rest of the screen stays the same.
        if (config.locked) {
            binding.tvTitle.setText(R.string.ysai_meeting_minutes_summary);
        }
    }

    @Override
    public final void initListener() {
        viewModel = new ViewModelProvider(this).get(AudioUploadViewModel.class);
        // ViewModelProvider returns the same view model when this activity is recreated, so the
        // LiveData is created only when absent and an existing one keeps its last value.
        if (viewModel.recordsLiveData == null) {
            viewModel.recordsLiveData = new androidx.lifecycle.MutableLiveData();
        }
        // The observer is bound to this activity's lifecycle, so values arrive only while it is
        // active; each value is cast to List and must not be null, because updateList calls
        // isEmpty on it.
        viewModel.recordsLiveData.observe(this, value -> updateList((List) value));
    }

    @Override
    public final RecordListBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_record_list, null, false);
        // id always holds the ID of the latest lookup, so a failed check falls through to the
        // throw with that ID; cl_title_bar and ll_bottom_bar are checked for presence only and are
        // not kept in the binding.
        int id = R.id.cl_title_bar;
        if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) != null) {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivBack != null) {
                id = R.id.ll_bottom_bar;
                if ((LinearLayout) ViewFinder.findChildViewById(view, id) != null) {
                    id = R.id.ll_no_record;
                    LinearLayout llNoRecord = (LinearLayout) ViewFinder.findChildViewById(view, id);
                    if (llNoRecord != null) {
                        id = R.id.rv_content;
                        RecyclerView rvContent = (RecyclerView) ViewFinder.findChildViewById(view, id);
                        if (rvContent != null) {
                            id = R.id.tv_import_audio;
                            TextView tvImportAudio = (TextView) ViewFinder.findChildViewById(view, id);
                            if (tvImportAudio != null) {
                                id = R.id.tv_start_record;
                                TextView tvStartRecord = (TextView) ViewFinder.findChildViewById(view, id);
                                if (tvStartRecord != null) {
                                    id = R.id.tv_title;
                                    TextView tvTitle = (TextView) ViewFinder.findChildViewById(view, id);
                                    if (tvTitle != null) {
                                        return new RecordListBinding((ConstraintLayout) view, ivBack, llNoRecord,
                                                rvContent, tvImportAudio, tvStartRecord, tvTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, a layout without rv_content ends
        // here with id equal to R.id.rv_content, and getResourceName supplies its full
        // package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        binding.ivBack.setOnClickListener(new RecordListClickListener(this, 0));
        binding.tvImportAudio.setOnClickListener(new RecordListClickListener(this, 1));
        // Reads adapter, so initView must already have run; with a null adapter this assignment
        // would throw.
        adapter.owner = new RecordListRef(this);
        binding.tvStartRecord.setOnClickListener(new RecordListClickListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reload the record list on the background executor
        AudioUploadViewModel viewModel = this.viewModel;
        FeatureRepository repository = DatabaseHolder.repository;
        // Runs on every resume, including the return from RecordActivity started by
        // openRecordActivity, so the list is read again each time the screen comes back; the task
        // carries a callback built on the view model, not on the activity.
        AudioRecordResultCallback task = new AudioRecordResultCallback(viewModel, 2);
        FeatureRepository.executor.execute(new DispatchTask(repository, 9, task));
    }

    public final void onSourceLanguageClick(View view) {
        // Both language handlers share one dialog instance, so each call sets its items and
        // listener again before showing it; the isAdded check drops a second tap while the dialog
        // is already up.
        ArrayList languages = LanguageUtil.getSelectedLanguages();
        RecordListCallback listener = new RecordListCallback(this, 1);
        if (languageDialog.isAdded()) return;
        // The first language becomes the preselected one: for a list of three, all three are
        // cleared and then only index 0 is marked. A null or empty list leaves the dialog's
        // earlier items in place.
        if (languages != null && !languages.isEmpty()) {
            for (Object language : languages) {
                ((LanguageListItem) language).setIsSelect(false);
            }
            ((LanguageListItem) languages.get(0)).setIsSelect(true);
            languageDialog.items = languages;
        }
        languageDialog.listener = listener;
        languageDialog.show(getSupportFragmentManager(), tag);
    }

    public final void onTargetLanguageClick(View view) {
        // Same flow as onSourceLanguageClick, differing only in the language list it reads and in
        // the listener being built with 2 instead of 1.
        ArrayList languages = LanguageUtil.getDefaultLanguages();
        RecordListCallback listener = new RecordListCallback(this, 2);
        if (languageDialog.isAdded()) return;
        if (languages != null && !languages.isEmpty()) {
            for (Object language : languages) {
                ((LanguageListItem) language).setIsSelect(false);
            }
            ((LanguageListItem) languages.get(0)).setIsSelect(true);
            languageDialog.items = languages;
        }
        languageDialog.listener = listener;
        languageDialog.show(getSupportFragmentManager(), tag);
    }

    public final void pickAudio() {
        // From API 32 (S_V2) on, the audio picker opens directly; below that,
        // READ_EXTERNAL_STORAGE is requested first through PermissionX, with a RecordListCallback
        // as the result handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            audioPicker.launch(intent);
        } else {
            PermissionX.init(this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE).request(new RecordListCallback(this, 0));
        }
    }

    public final void onLanguageSelected(LanguageListItem item) {
        // A null item stops here, so importLanguage stays unchanged and the picker does not open.
        if (item == null) return;
        importLanguage = item.getLang();
        pickAudio();
    }

    public final void launchAudioPicker(boolean success, List list1, List list2) {
        if (success) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            audioPicker.launch(intent);
        }
    }

    public final void onAudioPicked(ActivityResult result) {
        // A cancelled pick, or a result that carries no data, ends here with nothing logged.
        if (result.getResultCode() != RESULT_OK || result.getData() == null) return;
        Uri uri = result.getData().getData();
        // Without a stored language the picked URI is dropped after a warning; the upload starts
        // only once onLanguageSelected has set importLanguage.
        if (TextUtils2.isBlank(importLanguage)) {
            Logger2.warn(tag, "importAudioFileLang is null");
        } else {
            Logger2.debug(tag, "Selected audio URI: " + uri);
            AudioUploadViewModel viewModel = this.viewModel;
            String lang = this.importLanguage;
            RecordListTransCallback callback = new RecordListTransCallback(this);
            // The view model records the language and has its previous result cleared before the
            // recorder receives the new file; the progress and upload callbacks are attached after
            // that.
            viewModel.uploadLang = lang;
            viewModel.result = null;
            AudioFileCallback request = viewModel.recorder;
            request.onFileSelected(uri, lang);
            request.onProgress(new AudioRecordResultCallback(viewModel, 0));
            request.onUploaded(callback);
        }
    }

    public final void openRecordActivity(LanguageListItem item) {
        // RecordActivity is started only for a non-null item whose language code is not blank, and
        // the code is passed under the extra key "lang".
        if (item == null) return;
        String lang = item.getLang();
        if (TextUtils2.isBlank(lang)) return;
        Intent intent = new Intent(this, RecordActivity.class);
        intent.putExtra("lang", lang);
        startActivity(intent);
    }

    public final void updateList(List records) {
        // An empty list hides the RecyclerView and shows the empty-state layout; INVISIBLE keeps
        // each view's space in the layout, unlike GONE.
        if (records.isEmpty()) {
            binding.rvContent.setVisibility(View.INVISIBLE);
            binding.llNoRecord.setVisibility(View.VISIBLE);
        } else {
            binding.rvContent.setVisibility(View.VISIBLE);
            binding.llNoRecord.setVisibility(View.INVISIBLE);
        }
        // The list is submitted even when empty, so the adapter is cleared instead of still
        // showing old rows.
        adapter.submitList(records);
    }

}
