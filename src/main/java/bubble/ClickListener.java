package bubble;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.fiiosync.R;
import com.android.fiiosync.service.FiiOBubbleService;
import com.android.fiiosync.ui.ScreenSyncActivity;

/**
 * A tap on the bubble opens the key panel, titled with the device name, on the mirroring screen.
 * Its keys go to the service's click and touch handlers; the panel is the service's exitDialog.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final FiiOBubbleService service;

    public ClickListener(int kind, FiiOBubbleService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        if (service.callback == null) {
            return;
        }
        ScreenSyncActivity.SyncStateListener listener = (ScreenSyncActivity.SyncStateListener) service.callback;
        View panel = LayoutInflater.from(listener.getActivity()).inflate(R.layout.sync_bubble_keys, null);
        for (int id : new int[]{R.id.ib_prev, R.id.ib_play_pause, R.id.ib_next, R.id.ib_return, R.id.ib_home, R.id.ib_power, R.id.ib_exit}) {
            panel.findViewById(id).setOnClickListener(service);
        }
        panel.findViewById(R.id.ib_vol_minus).setOnTouchListener(service);
        panel.findViewById(R.id.ib_vol_add).setOnTouchListener(service);
        service.exitDialog = new AlertDialog.Builder(listener.getActivity()).setTitle(listener.getDeviceName()).setView(panel).show();
    }
}
