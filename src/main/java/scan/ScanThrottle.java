package scan;

import com.telrizo.controlmoduel.model.m17.M17UpgradeActivity;

/** Posted once the M17 firmware file is chosen (kind 17): starts the "upgrading" status dots. */
public class ScanThrottle implements Runnable {
    public final int kind;
    public final M17UpgradeActivity activity;

    public ScanThrottle(int kind, M17UpgradeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(16);
    }
}
