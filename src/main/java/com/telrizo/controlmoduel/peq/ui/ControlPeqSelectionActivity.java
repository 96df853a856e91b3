package com.telrizo.controlmoduel.peq.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import callback.DialogCallback;

import com.telrizo.controlmoduel.R;
import com.telrizo.fiioeq.peq.ui.EqSelectionActivity;

import h3.ConnectionManager;

import com.telrizo.controlmoduel.views.CommonDialog;

import listener.SureClickListener;

/**
 * Extends the shared EQ selection screen with a bottom-sheet edit dialog that opens on each
 * selection.
 */
public class ControlPeqSelectionActivity extends EqSelectionActivity {
    public int deviceType;
    public CommonDialog selectionDialog, editDialog;
    public EditText renameInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectionManager.getInstance();
        // Falls back to device type 24 when the launching intent carries no "deviceType" extra.
        deviceType = getIntent().getIntExtra("deviceType", 24);
    }

    @Override
    public final void onSelectionChanged(int position, String title) {
        // The dialog is built once on the first selection and reused; later calls only refresh its
        // title before showing it.
        if (editDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(this);
            builder.cancelable = true;
            builder.setTheme(R.style.default_dialog_theme);
            builder.setLayout(R.layout.dialog_peq_selection_edit);
            builder.canceledOnTouchOutside = true;
            builder.callback = new DialogCallback(2, this);
            builder.setClickListener(R.id.ll_rename, new SureClickListener(ControlPeqSelectionActivity.this, position, 7));
            builder.setGravity(Gravity.BOTTOM);
            editDialog = builder.build();
        }
        ((TextView) editDialog.getView(R.id.tv_bottom_title)).setText(title);
        editDialog.show();
    }
}
