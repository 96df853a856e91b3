/*
 * Builds a dimmed, transparent loading dialog that outside touches do not close, and can dismiss
 * itself after a delay. onCreate creates the handler that onCreateDialog uses when
 * autoDismissDelay is non-zero. onCreateDialog checks the layout's three required views before
 * binding the label and applying the layout on the UI thread.
 */
package app.voice.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.dispatch.TargetRunnable;
import androidx.constraintlayout.widget.ConstraintLayout;

import viewutil.ViewFinder;
import app.dialog.SafeDialogFragment;
import app.ui.binding.LabelBinding;

import ble.client.DelayedRunnable;

import com.selviro.ai.R;

public class LoadingDialogFragment extends SafeDialogFragment {
    public LabelBinding binding;
    public Handler handler;
    public final TargetRunnable dismissTask =new TargetRunnable(12, this);
    /**
     * Milliseconds before dismissTask runs; 0 turns auto-dismissal off.
     */
    public long autoDismissDelay;
    public String message;

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View root = requireActivity().getLayoutInflater().inflate(R.layout.ai_dialog_loading, null, false);
        // 检查布局中必需的控件
        int viewId = R.id.ll_loading;
        // viewId always holds the view being checked, so a failed lookup throws with that view's
        // name. For example, a layout without pb_loading reports pb_loading.
        if (ViewFinder.findChildView(root, viewId) != null) {
            viewId = R.id.pb_loading;
            if (ViewFinder.findChildView(root, viewId) != null) {
                viewId = R.id.tv_loading;
                TextView label = (TextView) ViewFinder.findChildView(root, viewId);
                if (label != null) {
                    this.binding = new LabelBinding((ConstraintLayout) root, label);
                    applyLoadingLayout();
                    builder.setView(binding.root);

                    Dialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);

                    // 设置透明背景
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setDimAmount(0.4f); // 背景变暗程度

                    if (autoDismissDelay != 0) {
                        // Removing any pending run first keeps a single dismissal scheduled when
                        // the dialog is built again.
                        handler.removeCallbacks(dismissTask);
                        handler.postDelayed(dismissTask, autoDismissDelay);
                    }

                    return dialog;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // 更新当前布局
    public final void applyLoadingLayout() {
        // The update is skipped before the binding exists or while the fragment is not added.
        if (binding == null || !isAdded()) return;
        requireActivity().runOnUiThread(new DelayedRunnable(18, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handler = new Handler();
    }
}
