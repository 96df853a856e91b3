package o2;

import android.app.AlertDialog;

/** The first-start privacy dialog; its buttons report to a PrivacyCallback. */
public final class PrivacyDialog {
    public interface PrivacyCallback {
        void confirm();

        void cancel();
    }

    public AlertDialog dialog;
}
