/*
 * Builds a bottom-anchored choice dialog with cancel, take-photo and choose-photo options, and
 * delegates every click to ChoosePhotoClickListener with codes 0, 1 and 2. The caller must set the
 * listener field before a click for the camera or gallery branches to do anything, because it
 * links the dialog to the hosting activity. onCreateDialog inflates and checks the layout, and
 * onStart sizes the window each time the dialog starts.
 */
package app.voice.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewutil.ViewFinder;
import app.dialog.SafeDialogFragment;

import com.selviro.ai.R;
import com.selviro.ai.ui.UserInfoHolder;

public class ChoosePhotoDialog extends SafeDialogFragment {
    /**
     * Read by ChoosePhotoClickListener after dismissal. If it is left null, the two photo options
     * only close the dialog.
     */
    public UserInfoHolder listener;

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.ai_dialog_choose_photo, (ViewGroup) null, false);
        // i is reassigned before each lookup, so if a required view is missing the exception names
        // the last ID tried.
        int i = R.id.tv_cancel;
        View find_tv_cancel = (TextView) ViewFinder.find(view, i);
        if (find_tv_cancel != null) {
            i = R.id.tv_choose_photo;
            View find_tv_choose_photo = (TextView) ViewFinder.find(view, i);
            if (find_tv_choose_photo != null) {
                i = R.id.tv_photo;
                View find_tv_photo = (TextView) ViewFinder.find(view, i);
                if (find_tv_photo != null) {
                    i = R.id.view_line;
                    if (ViewFinder.find(view, i) != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        find_tv_cancel.setOnClickListener(new ChoosePhotoClickListener(this, 0));
                        find_tv_photo.setOnClickListener(new ChoosePhotoClickListener(this, 1));
                        find_tv_choose_photo.setOnClickListener(new ChoosePhotoClickListener(this, 2));
                        builder.setView((View) root);
                        Dialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(true);
                        // Sets the dim behind the window to 0.4 on the scale from 0 (none) to 1
                        // (fully dark). A touch outside cancels the dialog.
                        dialog.getWindow().setDimAmount(0.4f);
                        return dialog;
                    }
                }
            }
        }
        // Reached only when one of the four view lookups returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent background replaces the default window background, so only the
                // inflated layout's own drawing shows.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                DisplayMetrics displayMetrics = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Full width, with a height that wraps the three options.
                attributes.gravity = Gravity.BOTTOM;
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);
            }
        }
    }
}
