/*
 * Handles clicks in DiscountDialogFragment. Action 0, the activate button, dismisses the dialog
 * and then calls activate on the activity of the fragment's AuthPayHolder if one is set. Any other
 * action only dismisses.
 */
package app.voice.dialog;

import android.view.View;

import com.selviro.ai.ui.AuthPayHolder;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final DiscountDialogFragment dialog;

    public DialogClickListener(DiscountDialogFragment d, int act) {
        this.action = act;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        int act = this.action;

        switch (act) {
            case 0:
                DiscountDialogFragment tmp = this.dialog;
                tmp.dismissSafely();
                AuthPayHolder authPayHolder = tmp.listener;
                if (authPayHolder != null) {
                    authPayHolder.activity.activate();
                }

                return;
            case 1:
            default:
                dialog.dismissSafely();
        }
    }
}
