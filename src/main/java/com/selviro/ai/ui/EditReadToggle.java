/*
 * On each debounced click, switches the call summary between a read-only text view and an editable
 * field; 300 is passed as the debounce interval. The activity's editing flag holds the current
 * mode and is flipped at the end of each branch. Leaving edit mode posts the edited text to the
 * view model's summary LiveData and saves it to the record through the repository. Entering edit
 * mode only swaps the icon and the views.
 */
package com.selviro.ai.ui;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.log.DebouncedClickListener;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.state.ResultSetter;
import app.viewmodel.TaskPollViewModel;

import com.selviro.ai.R;

public final class EditReadToggle extends DebouncedClickListener {
    public final CallTransSummaryActivity activity;

    public EditReadToggle(CallTransSummaryActivity activity) {
        super(300L);
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        if (activity.editing) {
            // 切换到阅读模式
            activity.binding.ivSummaryEdit.setImageResource(R.drawable.ai_ic_edit);
            activity.binding.tvSummary.setVisibility(View.VISIBLE);
            // INVISIBLE, not GONE, keeps the hidden view's layout space, so the layout does not
            // jump when the mode changes.
            activity.binding.etSummary.setVisibility(View.INVISIBLE);
            
            // 保存编辑后的文本
            String editedText = activity.binding.etSummary.getText().toString();
            TaskPollViewModel viewModel = activity.viewModel;
            // Creates the LiveData when no one has created it yet, so postValue never runs on
            // null.
            if (viewModel.summaryData == null) {
                viewModel.summaryData = new MutableLiveData();
            }
            viewModel.summaryData.postValue(editedText);
            FeatureRepository repository = DatabaseHolder.repository;
            // Writes the edited text to the row for recordId through a ResultSetter built with the
            // repository, the text and the constant 3.
            repository.updateRecord(viewModel.recordId, new ResultSetter(repository, editedText, 3));
            activity.editing = false;
        } else {
            // 切换到编辑模式
            activity.binding.ivSummaryEdit.setImageResource(R.drawable.ai_ic_read);
            activity.binding.tvSummary.setVisibility(View.INVISIBLE);
            activity.binding.etSummary.setVisibility(View.VISIBLE);
            activity.editing = true;
        }
    }
}
