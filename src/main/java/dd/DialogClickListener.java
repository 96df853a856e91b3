package dd;

import android.view.View;

import com.telrizo.controlmoduel.ui.HomeActivity;

/**
 * Dismissing buttons of Home's dialogs, by kind: 0 cancel of the delete dialog (the picked
 * devices stay), 1 confirm of the connect-failed dialog.
 */
public final class DialogClickListener implements View.OnClickListener {
    private final HomeActivity activity;
    private final int kind;

    public DialogClickListener(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.selectedList.clear();
            activity.deleteDialog.dismiss();
        } else {
            activity.connectFailedDialog.dismiss();
        }
    }
}
