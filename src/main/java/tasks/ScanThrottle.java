package tasks;

import android.view.View;

/** Posted by a marquee radio button (kind 25): selects it again so its text scrolls. */
public class ScanThrottle implements Runnable {
    public final int kind;
    public final View view;

    public ScanThrottle(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        view.setSelected(true);
    }
}
