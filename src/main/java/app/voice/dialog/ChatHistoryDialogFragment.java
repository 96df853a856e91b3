package app.voice.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import app.dialog.SafeDialogFragment;

/**
 * The hint shown while a permission is asked for: a title and the reason the feature needs it.
 * Set both before show; the screens dismiss it when the answer comes.
 */
public class ChatHistoryDialogFragment extends SafeDialogFragment {
    public String title = "";
    public String message = "";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity()).setTitle(title).setMessage(message).create();
    }
}
