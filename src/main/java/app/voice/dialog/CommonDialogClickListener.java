/*
 * Handles the two buttons of CommonDialogFragment. Action 0 confirms, and any other action
 * cancels. Both paths first dismiss the dialog, logging rather than throwing if the fragment state
 * forbids it, so the callback still runs after a failed dismiss. Each path then calls the matching
 * method of the fragment's listener, read at click time, if one is set.
 */
package app.voice.dialog;

import android.view.View;

import app.log.Logger2;

public final class CommonDialogClickListener implements View.OnClickListener {
    public final int action;
    public final CommonDialogFragment dialog;

    public CommonDialogClickListener(CommonDialogFragment d, int act) {
        this.action = act;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        int act = this.action;
        // Only 0 counts as confirm; 1 and every unknown value take the cancel path.
        switch (act) {
            case 0:
                CommonDialogFragment c = this.dialog;

                try {
                    c.dismiss();
                } catch (IllegalStateException e) {
                    Logger2.error("DialogFragment", "DialogFragment dismiss error: " + e.getMessage());
                }

                DialogCallback2 d = c.listener;
                if (d != null) {
                    d.onConfirm();
                }

                return;
            case 1:
            default:
                c = this.dialog;

                try {
                    c.dismiss();
                } catch (IllegalStateException e) {
                    Logger2.error("DialogFragment", "DialogFragment dismiss error: " + e.getMessage());
                }

                d = c.listener;
                if (d != null) {
                    d.onCancel();
                }
        }
    }
}
