/*
 * Agree button of the privacy dialog: stores consent in a private preferences file, dismisses the
 * dialog, then calls confirm.
 */
package o2;

import android.content.Context;
import android.view.View;

/** Agree: stores agreement_1 = true, closes the dialog and confirms. */
public final class AgreeClickListener implements View.OnClickListener {
    private final PrivacyDialog privacyDialog;
    private final PrivacyDialog.PrivacyCallback callback;

    public AgreeClickListener(PrivacyDialog privacyDialog, PrivacyDialog.PrivacyCallback callback) {
        this.privacyDialog = privacyDialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // apply() writes to disk in the background, but readers in the same process see the new
        // value at once.
        view.getContext().getSharedPreferences("com.telrizo.music.privacy_agreement", Context.MODE_PRIVATE)
                .edit().putBoolean("agreement_1", true).apply();
        // dialog must already be set on privacyDialog; a null dialog throws here.
        privacyDialog.dialog.dismiss();
        callback.confirm();
    }
}
