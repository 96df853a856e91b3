/*
 * Handles the OK and Cancel buttons of LanguageSelectDialog. Code 0 dismisses the dialog and
 * reports its selected item to its listener, and any other code only dismisses.
 */
package app.voice.dialog;

import android.view.View;

import com.selviro.ai.data.LanguageListItem;

public final class LanguageDialogClickListener implements View.OnClickListener {
    public final int action;
    public final LanguageSelectDialog dialog;

    public LanguageDialogClickListener(LanguageSelectDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(android.view.View v){
        switch (action) {
            case 0:
                LanguageSelectDialog dialog = this.dialog;
                dialog.dismissSafely();
                LanguageSelectListener listener = dialog.listener;
                if (listener != null) {
                    // Nothing is reported when either the listener or the selected item is null,
                    // so in that case OK behaves like Cancel.
                    LanguageListItem selectedItem = dialog.selectedItem;
                    if (selectedItem != null) {
                        listener.onLanguageSelected(selectedItem);
                        return;
                    }
                }
                return;
            default:
                this.dialog.dismissSafely();
        }
    }
}
