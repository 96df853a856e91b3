package app.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.log.Logger2;

/**
 * Base dialog fragment that logs and swallows IllegalStateException thrown
 * while showing or dismissing the dialog.
 */
public abstract class SafeDialogFragment extends DialogFragment {

    /**
     * Final, so subclasses cannot drop the catch; an IllegalStateException is only logged and
     * never reaches the caller.
     */
    @Override
    public final void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
            // Added at once, so the callers' isAdded() check sees it (see CommonDialogFragment).
            manager.executePendingTransactions();
        } catch (IllegalStateException e) {
            Logger2.log("SafeDialogFragment", "show error: " + e.getMessage());
        }
    }

    /**
     * The caller gets no signal on failure; an IllegalStateException is only logged.
     */
    public final void dismissSafely() {
        try {
            dismiss();
        } catch (IllegalStateException e) {
            Logger2.log("SafeDialogFragment", "dismiss error: " + e.getMessage());
        }
    }
}
