/*
 * Checks a scanned QR result before handing it back. Full-width commas are first turned into ASCII
 * commas, and the text must then match three non-empty parts split by commas. A result that fails
 * shows a one-button tip dialog and sets isAnalyze back to true. A result that passes is stored on
 * the activity and returned, and the screen closes.
 */
package com.selviro.ai.ui;

import com.king.camera.scan.BaseCameraScan;
import com.selviro.ai.R;

import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.ResultCallback;
import app.bluetooth2.RegexUtils;

public final class QrScanCallback implements ResultCallback {

    public final QRCodeScanActivity activity;

    public QrScanCallback(QRCodeScanActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onResult(String result) {
        // A null result skips the comma replacement and goes straight to the match.
        if (result != null) {
            result = result.replace("，", ","); // NON-NLS
        }
        // Example: "a,b,c" and "a,b,c,d" pass, while "a,b" and "a,,c" fail. Since . does not match
        // line breaks, multi-line text fails.
        String pattern = "^.+,.+,.+$";
        boolean validFormat = RegexUtils.matches(pattern, result);
        if (!validFormat) {
            String message = activity.getString(R.string.ysai_license_format_error);
            if (!activity.confirmDialog.isAdded()) {
                activity.confirmDialog.title = activity.getString(R.string.ysai_tip);
                CommonDialogFragment dialog = activity.confirmDialog;
                dialog.message = message;
                // Hides the cancel button, so the tip offers only one button.
                dialog.showCancel = false;
                dialog.show(activity.getSupportFragmentManager(), "QRCodeScanActivity");
            }
            ((BaseCameraScan) activity.getCameraScan()).isAnalyze = true;
            return;
        }
        activity.scanResult = result;
        activity.returnScanResult();
        activity.finish();
    }

    @Override
    public final void onCancel() {
        ((BaseCameraScan) activity.getCameraScan()).isAnalyze = true;
    }
}
