package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with one button; the button's listener runs when it is pressed.
 */
public class MessageDialog {
    public AlertDialog dialog;

    public void show(Context context, String message, DialogInterface.OnClickListener listener) {
        dialog = new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener).show();
    }
}
