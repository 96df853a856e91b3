/*
 * Toggles the record summary between a read view, tvSummary, and an edit box, etSummary, keeping
 * the mode in the activity's isEditingSummary flag. Leaving edit mode commits the edited text: it
 * is posted to the view model's summary LiveData and saved through FeatureRepository under the
 * record id.
 */
package com.selviro.ai.ui;

import android.view.View;

import app.ui.binding.DetailPageBinding;
import app.log.DebouncedClickListener;
import app.state.FeatureRepository;
import app.viewmodel.SummaryViewModel;
import com.selviro.ai.R;

public final class RecordSummaryEditToggle extends DebouncedClickListener {

    public final RecordSummaryActivity summaryActivity;

    public RecordSummaryEditToggle(RecordSummaryActivity activity) {
        // Passes 300 to the debouncing base class instead of calling its no-argument constructor.
        super(300L);
        this.summaryActivity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        if (summaryActivity.isEditingSummary) {

            summaryActivity.binding.ivSummaryEdit.setImageResource(R.drawable.ai_ic_edit);
            summaryActivity.binding.tvSummary.setVisibility(View.VISIBLE);
            summaryActivity.binding.etSummary.setVisibility(View.INVISIBLE);

            SummaryViewModel summaryViewModel = summaryActivity.viewModel;
            String editText = summaryActivity.binding.etSummary.getText().toString();
            // The summary the screen shows (its observer renders it) is created on first use
            if (summaryViewModel.summary == null) {
                summaryViewModel.summary = new androidx.lifecycle.MutableLiveData();
            }
            // postValue hands the update to the main thread, so observers see it later. The save
            // that follows uses the same text.
            summaryViewModel.summary.postValue(editText);
            FeatureRepository.instance.saveLabel(summaryViewModel.recordId, editText);

            // The flag is cleared only after the save, so the next click enters edit mode again.
            summaryActivity.isEditingSummary = false;
        } else {
            summaryActivity.binding.ivSummaryEdit.setImageResource(R.drawable.ai_ic_read);
            summaryActivity.binding.tvSummary.setVisibility(View.INVISIBLE);
            summaryActivity.binding.etSummary.setVisibility(View.VISIBLE);
            summaryActivity.isEditingSummary = true;
        }
    }
}
