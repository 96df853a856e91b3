package ble.client;

import com.selviro.ai.ui.CardRecordSummaryActivity;

/** Posted behind the markmap scripts of the hidden WebView: kind 9 exports the drawn mind map. */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final Object owner;

    public ActivityTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (kind == 9) {
            ((CardRecordSummaryActivity) owner).exportMindMap();
        }
    }
}
