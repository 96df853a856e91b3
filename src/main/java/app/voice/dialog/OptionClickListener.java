/*
 * Click listener for the three option views of the oversea assistant dialog. It dismisses the
 * dialog first, then reports the option's index to the fragment's listener when one is set.
 */
package app.voice.dialog;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {

	/**
	 * 0 and 1 for the first two options; any other value means the third.
	 */
	public final int index;

	public final OverseaAssistantDialogFragment fragment;

	public OptionClickListener(OverseaAssistantDialogFragment fragment, int index) {
		this.index = index;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Indexes 0 and 1 are reported as given, and any other index is reported as 2.
		switch (this.index) {
			case 0: {

				final OverseaAssistantDialogFragment fragment = this.fragment;
				fragment.dismissSafely();
				TaskSelectListener taskSelectListener = fragment.listener;
				if (taskSelectListener != null) {
					taskSelectListener.onIndexSelected(0);
				}
				break;
			}

			case 1: {

				final OverseaAssistantDialogFragment fragment = this.fragment;
				fragment.dismissSafely();
				TaskSelectListener taskSelectListener2 = fragment.listener;
				if (taskSelectListener2 != null) {
					taskSelectListener2.onIndexSelected(1);
				}
				break;
			}

			default: {
				final OverseaAssistantDialogFragment fragment = this.fragment;
				fragment.dismissSafely();
				TaskSelectListener taskSelectListener3 = fragment.listener;
				if (taskSelectListener3 != null) {
					taskSelectListener3.onIndexSelected(2);
				}
				
				break;
			}
		}
	}
}
