/*
 * Shows a consent dialog from a custom layout and reports the user's choice through a callback.
 * showDialog builds or reuses one AlertDialog and wires its confirm and cancel buttons. Each
 * button closes the dialog, drops the stored reference and then calls the matching callback
 * method.
 */
package com.telrizo.control.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telrizo.control.R;

public class PrivacyDialog {
    private static final String TAG = PrivacyDialog.class.getSimpleName();
    /**
     * Kept between calls. Both buttons reset it to null, so the next showDialog builds a fresh
     * dialog. A dialog closed another way, such as with the back key, stays stored and is reused.
     */
    private AlertDialog alertDialog = null;

    public void showDialog(Context context,final OnPrivacyDialogCallback callback) {
        if (context == null) {
            Log.e(TAG, "showDialog error because context is null !");
            return;
        }

        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(context).create();
        }
        // The layout is put on the window only after show(), and the button and text lookups below
        // depend on it being in place.
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.dialog_privacy);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setCanceledOnTouchOutside(false);

        ((Button) alertDialog.findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                alertDialog = null;
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        ((Button) alertDialog.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                alertDialog = null;
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        TextView tvPrivacyInfo = (TextView) alertDialog.findViewById(R.id.tv_privacy_info);
        tvPrivacyInfo.setHighlightColor(Color.TRANSPARENT);
        // Lets links inside the privacy text respond to taps, with no highlight left on the
        // pressed span.
        tvPrivacyInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface OnPrivacyDialogCallback {
        void onConfirm();
        void onCancel();
    }
}
