/*
 * Shows an error dialog over an activity, built from a fixed layout through CommonDialog's
 * builder. It keeps the dialog in a static field so that isShow can report whether it is on
 * screen. The back key and the OK button both finish the activity and dismiss the dialog.
 */
package com.telrizo.controlmoduel.model.btr3.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.views.CommonDialog;

public class ErrorDialog {
    /**
     * Holds the most recently built dialog; each call to showErrorDialog replaces it.
     */
    private static CommonDialog errorDialog;

    public static void showErrorDialog(final Activity mActivity) {
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(mActivity);
        builder.layoutStyle(R.style.default_dialog_theme);
        builder.layoutView(R.layout.dialog_btr3_error);
        builder.cancelAble(true);
        errorDialog = builder.build();
        errorDialog.setCanceledOnTouchOutside(false);
        // Touch outside is disabled, so back and OK are the only ways out, and both also close the
        // activity.
        errorDialog.setOnBackPressedListener(new CommonDialog.onBackPressedListener() {
            @Override
            public boolean onBackPressed() {
                mActivity.finish();
                errorDialog.dismiss();
                return true;
            }
        });
        Button button_ok = (Button) errorDialog.getView(R.id.button_ok);
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
                errorDialog.dismiss();
            }
        });
        errorDialog.show();
    }

    /**
     * Returns false when no dialog has been built yet.
     */
    public static boolean isShow() {
        if (errorDialog != null) {
            return errorDialog.isShowing();
        }
        return false;
    }
}
