package app.ui.listener;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.dialog.SafeDialogFragment;
import app.list.adapter.AIChatAdapter;
import app.voice.dialog.TemplateSelectionDialog;

/**
 * One click listener for the AI dialogs and lists; kind picks the action, target is the dialog
 * or adapter. 15 and 18 close the dialog (a close without confirm reports a cancel), 16 confirms
 * the template, 17 hands the language sheet's selection to its callback and closes it, 20 stops the playing chat
 * message. 21 and 23 come from adapters that hold no host, so their rows take the click only.
 */
public final class ViewClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public ViewClickAction(int kind, Object target) {
        this(target, null, kind);
    }

    public ViewClickAction(Object target, Object item, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 15:
            case 18:
                ((SafeDialogFragment) target).dismissSafely();
                return;
            case 16: {
                TemplateSelectionDialog dialog = (TemplateSelectionDialog) target;
                dialog.cancelHandled = true;
                if (dialog.listener != null && dialog.selectedTemplate != null) {
                    dialog.listener.onTemplateSelected(dialog.selectedTemplate);
                }
                dialog.dismiss();
                return;
            }
            case 17:
                ((app.voice.dialog.LanguageSelectDialogFragment) target).languageAdapter.onLanguageSelected(((app.voice.dialog.LanguageSelectDialogFragment) target).selectedLanguage);
                ((DialogFragment) target).dismiss();
                return;
            case 20: {
                AIChatAdapter adapter = (AIChatAdapter) target;
                if (adapter.chatHost != null) {
                    adapter.chatHost.activity.viewModel.stopPlay(null);
                }
                return;
            }
            default:
        }
    }
}
