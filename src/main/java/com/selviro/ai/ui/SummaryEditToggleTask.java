package com.selviro.ai.ui;

import android.view.View;

import com.selviro.ai.R;

import app.log.DebouncedClickListener;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.ui.binding.ContentPageBinding;
import app.viewmodel.ConvTransViewModel;

import java.util.concurrent.ExecutorService;

/**
 * Switches the summary between read and edit mode. Leaving edit mode publishes and stores the
 * typed text.
 */
public final class SummaryEditToggleTask extends DebouncedClickListener {

    public final CardRecordSummaryActivity activity;

    public SummaryEditToggleTask(CardRecordSummaryActivity activity) {
        super(300);
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick() {
        // While editing, a click returns to read mode and saves. Empty input is saved as an empty
        // label. INVISIBLE, not GONE, keeps the layout size the same in both modes.
        if (this.activity.editing) {
            ((ContentPageBinding) this.activity.binding).iconE.setImageResource(R.drawable.ai_ic_edit);
            ((ContentPageBinding) this.activity.binding).textFour.setVisibility(View.VISIBLE);
            ((ContentPageBinding) this.activity.binding).input.setVisibility(View.INVISIBLE);
            CardRecordSummaryActivity activity = this.activity;
            ConvTransViewModel viewModel = activity.viewModel;
            String label = ((ContentPageBinding) activity.binding).input.getText().toString();
            // setValue must run on the main thread, which is where click handlers run.
            viewModel.getTranslation().setValue(label);
            ExecutorService executor = FeatureRepository.executor;
            // Stored under the view model's recordId so the record keeps the edited text.
            DatabaseHolder.instance.updateLabel(viewModel.recordId, label);
            this.activity.editing = false;
        } else {
            ((ContentPageBinding) this.activity.binding).iconE.setImageResource(R.drawable.ai_ic_read);
            ((ContentPageBinding) this.activity.binding).textFour.setVisibility(View.INVISIBLE);
            ((ContentPageBinding) this.activity.binding).input.setVisibility(View.VISIBLE);
            this.activity.editing = true;
        }
    }
}
