/*
 * Shows a single-line text input dialog with an optional title and hint, and caps input at 30
 * characters. The OK button is wired to an ActionClickListener that holds the input binding, and
 * the cancel button to a ViewClickAction. The confirmed flag ties the lifecycle together: onStart
 * resets it to false, and onDismiss calls the ResultCallback's onCancel unless the flag has been
 * set to true before dismissal.
 */
package app.voice.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import viewutil.ViewFinder;
import app.dialog.SafeDialogFragment;
import app.ui.binding.InputBinding;
import app.util.TextUtils2;

import com.selviro.ai.R;

import ui.listener.ActionClickListener;

public class CommonEditDialog extends SafeDialogFragment {
    /**
     * Notified through onCancel when the dialog is dismissed without confirmation. It may be null,
     * in which case a dismissal reports nothing.
     */
    public ResultCallback listener;
    public String hint;
    /**
     * When true at dismissal, it suppresses the onCancel call. No method in this class sets it to
     * true, and it is reset to false on every start.
     */
    public boolean confirmed;
    public String title;

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = requireActivity().getLayoutInflater().inflate(R.layout.ai_dialog_common_edit, (ViewGroup) null, false);
        int i = R.id.msg_header_container;
        if (((ConstraintLayout) ViewFinder.find(view, i)) != null) {
            i = R.id.tv_cancel;
            TextView tv_cancel = (TextView) ViewFinder.find(view, i);
            if (tv_cancel != null) {
                i = R.id.tv_msg;
                EditText et_msg = (EditText) ViewFinder.find(view, i);
                if (et_msg != null) {
                    i = R.id.tv_msg_title;
                    TextView tvTitle = (TextView) ViewFinder.find(view, i);
                    if (tvTitle != null) {
                        i = R.id.tv_ok;
                        TextView tv_ok = (TextView) ViewFinder.find(view, i);
                        if (tv_ok != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            InputBinding binding = new InputBinding(root, et_msg);
                            // A blank or null title or hint leaves the layout's own text in place.
                            if (!TextUtils2.isBlank(this.title)) {
                                tvTitle.setText(this.title);
                            }
                            if (!TextUtils2.isBlank(this.hint)) {
                                et_msg.setHint(this.hint);
                            }
                            builder.setView(root);
                            // LengthFilter stops input past 30 characters, and pasted text is
                            // truncated to fit.
                            et_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                            // Code 1 together with the binding gives the OK handler access to this
                            // dialog and to the EditText.
                            tv_ok.setOnClickListener(new ActionClickListener(this, 1, binding));
                            tv_cancel.setOnClickListener(new app.ui.listener.ViewClickAction(15, this));
                            Dialog dialog = builder.create();
                            // Unlike the photo dialog, a touch outside does not cancel, so the
                            // dialog closes only through its buttons or the back key.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.getWindow().setDimAmount(0.4f);
                            return dialog;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ResultCallback resultListener = this.listener;
        if (resultListener != null && !this.confirmed) {
            resultListener.onCancel();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Reset on each start so that a confirmation from an earlier showing of the same instance
        // does not suppress onCancel this time.
        this.confirmed = false;
    }
}
