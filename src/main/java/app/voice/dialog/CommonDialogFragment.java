/*
 * Shows a reusable confirm dialog whose icon, title, message and button texts are public fields
 * set before show. onCreateDialog builds the view from these fields and wires the OK and cancel
 * buttons to CommonDialogClickListener, which dismisses the dialog and reports to the
 * DialogCallback2 in listener. onDestroyView puts the fields back to defaults, so one instance can
 * be shown again. Before each showing, its fields, the listener included, must be set again.
 */
package app.voice.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.selviro.ai.R;

import viewutil.ViewFinder;

import app.log.Logger2;

import app.util.TextUtils2;

public class CommonDialogFragment extends DialogFragment {

    /**
     * Zero means no icon, and the text title is shown instead.
     */
    public int iconRes;
    public boolean showCancel;
    public String title = "";
    public String message = "";
    public String okText = "";
    /**
     * Only ever the empty string here, so the cancel button keeps its layout text.
     */
    public final String cancelText;

    public DialogCallback2 listener;

    public CommonDialogFragment() {
        cancelText = "";
        showCancel = true;
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // A failing show, as when state has already been saved, is logged under the caller's tag
        // and not rethrown.
        try {
            super.show(manager, tag);
            // Added at once, so a caller's isAdded() check sees it: two quick shows (e.g. two
            // licence refusals) would otherwise add the same fragment twice.
            manager.executePendingTransactions();
        } catch (IllegalStateException e) {
            Logger2.error(tag, "DialogFragment show error: " + e.getMessage());
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        View vp = requireActivity().getLayoutInflater().inflate(R.layout.ai_dialog_common, null, false);
        // viewId always holds the last id looked up, so when a lookup returns null the exception
        // below names that missing view.
        int viewId = R.id.iv_msg_icon;
        ImageView ivIcon = (ImageView) ViewFinder.findChildViewById(vp, viewId);
        if (ivIcon != null) {
            viewId = R.id.msg_header_container;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(vp, viewId);
            if (constraintLayout != null) {
                viewId = R.id.tv_cancel;
                TextView tvCancel = (TextView) ViewFinder.findChildViewById(vp, viewId);
                if (tvCancel != null) {
                    viewId = R.id.tv_msg;
                    TextView tvMsg = (TextView) ViewFinder.findChildViewById(vp, viewId);
                    if (tvMsg != null) {
                        viewId = R.id.tv_msg_title;
                        TextView tvMsgTitle = (TextView) ViewFinder.findChildViewById(vp, viewId);
                        if (tvMsgTitle != null) {
                            viewId = R.id.tv_ok;
                            TextView tvOk = (TextView) ViewFinder.findChildViewById(vp, viewId);
                            if (tvOk != null) {
                                viewId = R.id.view_height_line;
                                View viewHeightLine = ViewFinder.findChildViewById(vp, viewId);
                                if (viewHeightLine != null) {
                                    viewId = R.id.view_width_line;
                                    View viewWidthLine = ViewFinder.findChildViewById(vp, viewId);
                                    if (viewWidthLine != null) {
                                        // The root is cast only after every child is found; a
                                        // layout with a different root type throws
                                        // ClassCastException here.
                                        ConstraintLayout rootView = (ConstraintLayout) vp;
                                        builder.setView(rootView);
                                        tvMsgTitle.setText(this.title);
                                        tvMsg.setText(this.message);
                                        // A blank okText keeps the button text from the layout.
                                        if (!TextUtils2.isBlank(this.okText)) {
                                            tvOk.setText(this.okText);
                                        }

                                        if (!TextUtils2.isBlank(this.cancelText)) {
                                            tvCancel.setText(this.cancelText);
                                        }

                                        // An icon replaces the title, so exactly one of the two is
                                        // visible.
                                        if (this.iconRes != 0) {
                                            ivIcon.setVisibility(View.VISIBLE);
                                            tvMsgTitle.setVisibility(View.GONE);
                                            ivIcon.setImageResource(this.iconRes);
                                        } else {
                                            ivIcon.setVisibility(View.GONE);
                                            tvMsgTitle.setVisibility(View.VISIBLE);
                                        }

                                        if (this.showCancel) {
                                            tvCancel.setVisibility(View.VISIBLE);
                                            viewWidthLine.setVisibility(View.VISIBLE);
                                        } else {
                                            tvCancel.setVisibility(View.GONE);
                                            // INVISIBLE rather than GONE keeps the divider's space
                                            // in the layout while the cancel button is gone.
                                            viewWidthLine.setVisibility(View.INVISIBLE);
                                        }

                                        // Action 0 confirms and 1 cancels, as decided in
                                        // CommonDialogClickListener.
                                        tvOk.setOnClickListener(new CommonDialogClickListener(this, 0));
                                        tvCancel.setOnClickListener(new CommonDialogClickListener(this, 1));
                                        Dialog dialog = builder.create();
                                        // Taps outside do nothing; only the two buttons reach the
                                        // listener in this code.
                                        dialog.setCanceledOnTouchOutside(false);
                                        // A transparent window background lets the layout's own
                                        // shape show, over a 0.4 dim.
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        dialog.getWindow().setDimAmount(0.4f);
                                        return dialog;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup failed; getResourceName gives the package, type and entry
        // name of that id.
        String summary = vp.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(summary));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the listener means a later showing reports to nobody unless a new one is set.
        this.listener = null;
        this.iconRes = 0;
        this.showCancel = true;
        this.title = "";
        this.message = "";
        // okText becomes the confirm string, not the empty default it has on first use.
        this.okText = this.getString(R.string.ysai_confirm);
        // Restores cancelability in case a caller turned it off for the last showing.
        setCancelable(true);
    }

}
