package listener;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.telrizo.control.db.bean.EqualizerValue;
import com.telrizo.control.db.util.EqualizerValueDBmanager;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.peq.ui.ControlPeqSelectionActivity;
import com.telrizo.controlmoduel.ui.FeedbackActivity;

/**
 * Dialog buttons by kind: 7 renames the EQ preset at position (the PEQ selection sheet), 8 closes
 * the feedback progress dialog; value is the position or the percent shown when it was built.
 */
public class SureClickListener implements View.OnClickListener {
    public final Object activity;
    public final int value;
    public final int kind;

    public SureClickListener(Object activity, int value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 8) {
            ((FeedbackActivity) activity).progressDialog.dismiss();
            return;
        }
        ControlPeqSelectionActivity screen = (ControlPeqSelectionActivity) activity;
        screen.editDialog.dismiss();
        EqualizerValue preset = screen.adapter.presets.get(value);
        screen.renameInput = new EditText(screen);
        screen.renameInput.setText(preset.getName());
        new AlertDialog.Builder(screen).setTitle(R.string.eq_rename).setView(screen.renameInput)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String name = screen.renameInput.getText().toString().trim();
                    if (name.isEmpty()) return;
                    preset.setName(name);
                    new EqualizerValueDBmanager().update(preset);
                    screen.adapter.notifyItemChanged(value);
                }).show();
    }
}
