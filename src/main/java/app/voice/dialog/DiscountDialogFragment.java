/*
 * Shows a discount offer dialog with an activate button and a close icon, both handled by
 * DialogClickListener. If discountText is not blank, it becomes the hint of the discount text
 * view, so a blank value keeps the layout's hint. The AuthPayHolder in listener is what the
 * activate button reports to, and it is read at click time.
 */
package app.voice.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selviro.ai.R;
import com.selviro.ai.ui.AuthPayHolder;

import viewutil.ViewFinder;

import app.util.TextUtils2;

import app.dialog.SafeDialogFragment;

public class DiscountDialogFragment extends SafeDialogFragment {

    public String discountText;
    public AuthPayHolder listener;

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View vp = requireActivity().getLayoutInflater().inflate(R.layout.ai_dialog_disconut, null, false);

        // vz tracks the id just looked up, so a failed lookup names the missing view in the
        // exception below.
        int vz = R.id.iv_cancel;
        ImageView ivCancel = (ImageView) ViewFinder.findChildViewById(vp, vz);
        if (ivCancel != null) {
            vz = R.id.iv_top_logo;
            ImageView ivTopLogo = (ImageView) ViewFinder.findChildViewById(vp, vz);
            if (ivTopLogo != null) {
                vz = R.id.ll_content;
                LinearLayout llContent = (LinearLayout) ViewFinder.findChildViewById(vp, vz);
                if (llContent != null) {
                    vz = R.id.tv_activate_now;
                    TextView tvActivateNow = (TextView) ViewFinder.findChildViewById(vp, vz);
                    if (tvActivateNow != null) {
                        vz = R.id.tv_discount_text;
                        TextView tvDiscountText = (TextView) ViewFinder.findChildViewById(vp, vz);
                        if (tvDiscountText != null) {
                            ConstraintLayout rootView = (ConstraintLayout) vp;
                            // Set as a hint, so it shows only while the view has no text of its
                            // own.
                            if (!TextUtils2.isBlank(discountText)) {
                                tvDiscountText.setHint(discountText);
                            }

                            builder.setView(rootView);
                            // Action 0 activates and 1 only closes, as decided in
                            // DialogClickListener.
                            tvActivateNow.setOnClickListener(new DialogClickListener(this, 0));
                            ivCancel.setOnClickListener(new DialogClickListener(this, 1));
                            Dialog dialog = builder.create();
                            // Taps outside are ignored, so the dialog closes through its own
                            // controls or back.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.getWindow().setDimAmount(0.4f);
                            return dialog;
                        }
                    }
                }
            }
        }

        // Reached only when a required view is missing from the layout.
        String summary = vp.getResources().getResourceName(vz);
        throw new NullPointerException("Missing required view with ID: ".concat(summary));
    }
}
