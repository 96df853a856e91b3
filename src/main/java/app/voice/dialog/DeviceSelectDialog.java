/*
 * Shows a list of devices in a RecyclerView driven by a MultiTypeAdapter built with
 * ItemDiffCallback code 7. The caller sets devices before the dialog is created. onCreateDialog
 * submits that list if it is present and routes item events to a WebViewApiHandler with code 3.
 * onDestroyView drops the adapter and device references and restores cancelability, so a reused
 * instance needs devices set again.
 */
package app.voice.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import viewutil.ViewFinder;
import app.dialog.SafeDialogFragment;
import app.list.adapter.ItemDiffCallback;
import app.list.adapter.MultiTypeAdapter;

import com.selviro.ai.R;

import java.util.ArrayList;

public class DeviceSelectDialog extends SafeDialogFragment {
    /**
     * Cleared in onDestroyView. No method in this class assigns it.
     */
    public DeviceSelectListener adapter;
    /**
     * Read once in onCreateDialog, so later changes are not pushed to the list on screen.
     */
    public ArrayList devices;


    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = requireActivity().getLayoutInflater().inflate(R.layout.ai_dialog_device_select, (ViewGroup) null, false);
        int i = R.id.msg_header_container;
        if (((ConstraintLayout) ViewFinder.find(view, i)) != null) {
            i = R.id.rv_content;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.find(view, i);
            if (recyclerView != null) {
                i = R.id.tv_msg_title;
                if (((TextView) ViewFinder.find(view, i)) != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    builder.setView((View) root);
                    ItemDiffCallback deviceSelectCallback = new ItemDiffCallback(7);
                    MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(deviceSelectCallback, 0);
                    root.getContext();
                    recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
                    recyclerView.setAdapter(multiTypeAdapter);
                    multiTypeAdapter.data = new WebViewApiHandler(3, this);
                    ArrayList arrayList = this.devices;
                    // When devices is null the adapter simply stays empty and never receives null.
                    if (arrayList != null) {
                        multiTypeAdapter.submitList(arrayList);
                    }
                    Dialog dialog = builder.create();
                    // A touch outside does not close this dialog.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setDimAmount(0.4f);
                    return dialog;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.adapter = null;
        this.devices = null;
        // Sets the cancelable flag back to true, so the next showing of this instance starts
        // cancelable whatever it was set to before.
        setCancelable(true);
    }
}
