package restore;

import android.view.View;
import com.telrizo.controlmoduel.model.ka19.ui.Ka19ControlActivity;
import ka17model.Ka17CommandModel;

/** Confirm of the KA19 factory reset dialog (kind 7): resets the device. */
public class RestoreDialogCancelListener implements View.OnClickListener {
    public final int kind;
    public final Ka19ControlActivity activity;

    public RestoreDialogCancelListener(int kind, Ka19ControlActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetDialog.dismiss();
        ((Ka17CommandModel) activity.viewModel.model).send(Ka17CommandModel.CMD_FACTORY_RESET, 1);
    }
}
