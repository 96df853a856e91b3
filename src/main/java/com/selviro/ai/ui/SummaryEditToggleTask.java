/*
 * Debounced click handler that switches the card record summary between read and edit mode, with
 * isEditing as the mode flag. Entering edit mode shows the edit text and hides the text view.
 * Leaving it swaps them back, pushes the edited text into the view model's translation value, and
 * saves it through the database holder under the record id.
 */
package com.selviro.ai.ui;

import android.view.View;

import com.selviro.ai.R;

import app.log.DebouncedClickListener;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.viewmodel.ConvTransViewModel;

import java.util.concurrent.ExecutorService;

public final class SummaryEditToggleTask extends DebouncedClickListener {

    public final CardRecordSummaryActivity activity;

    public SummaryEditToggleTask(CardRecordSummaryActivity activity) {
        super(300);
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick() {
        if (this.activity.isEditing) {
            this.activity.binding.ivSummaryEdit.setImageResource(R.drawable.ai_ic_edit);
            this.activity.binding.tvSummary.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, keeps the hidden view's space, so the layout does not shift
            // when modes change.
            this.activity.binding.etSummary.setVisibility(View.INVISIBLE);
            CardRecordSummaryActivity activity = this.activity;
            ConvTransViewModel viewModel = activity.viewModel;
            String label = activity.binding.etSummary.getText().toString();
            // setValue has to run on the main thread, which a click handler already does.
            viewModel.getTranslation().setValue(label);
            ExecutorService executor = FeatureRepository.executor;
            // Stored as the summary of the view model's recordId so the record keeps the edited text.
            DatabaseHolder.instance.saveLabel(viewModel.recordId, label);
            this.activity.isEditing = false;
        } else {
            this.activity.binding.ivSummaryEdit.setImageResource(R.drawable.ai_ic_read);
            this.activity.binding.tvSummary.setVisibility(View.INVISIBLE);
            this.activity.binding.etSummary.setVisibility(View.VISIBLE);
            this.activity.isEditing = true;
        }
    }
}
