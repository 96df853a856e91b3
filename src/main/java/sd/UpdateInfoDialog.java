/*
 * Wraps the update dialog's views. bindViews must get the shown dialog before the title or list
 * are used, and each button click goes to whatever listener is set at that moment.
 */
package sd;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;

/**
 * The app-update dialog: title with the new version, the change log list, and cancel/update
 * buttons that go to the listener.
 */
public final class UpdateInfoDialog {
    public interface Listener {
        void onConfirm(UpdateInfoDialog dialog);

        void onCancel(UpdateInfoDialog dialog);
    }

    public AlertDialog dialog;
    public Listener listener;
    public TextView titleView;
    public RecyclerView listView;

    public void bindViews(Dialog dialog) {
        titleView = dialog.findViewById(R.id.tv_update_title);
        listView = dialog.findViewById(R.id.rv_update_log);
        // The listener is read at press time, so it may be set after bindViews. With none set,
        // both buttons do nothing, and neither button closes the dialog itself.
        dialog.findViewById(R.id.btn_update_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(this);
            }
        });
        dialog.findViewById(R.id.btn_update_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(this);
            }
        });
    }

    public void dismiss() {
        // Does nothing when no dialog is held or it is already hidden, so it can be called more
        // than once.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
