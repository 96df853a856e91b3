package dd;

import android.view.View;

import com.telrizo.controlmoduel.ui.HomeActivity;

import rd.HomeViewModel;

/**
 * Acting buttons of Home's dialogs, by kind: 0 confirm of the delete dialog (removes the picked
 * devices and leaves delete mode), 1 cancel of the connecting dialog (gives up the connection).
 */
public final class DialogConfirmListener implements View.OnClickListener {
    private final HomeActivity activity;
    private final int kind;

    public DialogConfirmListener(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        HomeViewModel viewModel = (HomeViewModel) activity.viewModel;
        if (kind == 0) {
            viewModel.deleteDevices(activity.selectedList);
            activity.selectedList.clear();
            activity.deleteDialog.dismiss();
            activity.setDeleteMode(false);
        } else {
            viewModel.cancelConnect();
            activity.showConnectingDialog(false);
        }
    }
}
