/*
 * Disagree button of the privacy dialog: dismisses it and reports cancel, leaving any stored
 * agreement flag as it was.
 */
package o2;

import android.view.View;

/** Disagree: closes the dialog and cancels; nothing is stored. */
public final class DisagreeClickListener implements View.OnClickListener {
    private final PrivacyDialog privacyDialog;
    private final PrivacyDialog.PrivacyCallback callback;

    public DisagreeClickListener(PrivacyDialog privacyDialog, PrivacyDialog.PrivacyCallback callback) {
        this.privacyDialog = privacyDialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // dialog must already be set on privacyDialog; a null dialog throws here.
        privacyDialog.dialog.dismiss();
        callback.cancel();
    }
}
