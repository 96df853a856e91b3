/*
 * Receives which of CommonDialogFragment's two buttons was tapped.
 */
package app.voice.dialog;

public interface DialogCallback2 {
    void onConfirm();

    void onCancel();
}
