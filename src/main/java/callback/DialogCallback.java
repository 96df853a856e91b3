package callback;

import android.content.DialogInterface;

import com.telrizo.fiioeq.peq.ui.EqSelectionActivity;

/**
 * Dismiss callback of a dialog, picked by kind. Kind 2: the preset edit dialog of a selection
 * screen; on dismiss the preset list is redrawn, so a renamed preset shows its new name.
 */
public final class DialogCallback implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;

    public DialogCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 2 && owner instanceof EqSelectionActivity) {
            ((EqSelectionActivity) owner).adapter.notifyDataSetChanged();
        }
    }
}
