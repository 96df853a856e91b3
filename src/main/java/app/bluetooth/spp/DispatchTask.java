/*
 * Runnable posted to the main thread whose action depends on kind. Kinds 0 and 1 release the
 * SppManager's send thread reference after a SendSppDataThread exits. Any other kind formats id as
 * a date and passes it to setError.
 */
package app.bluetooth.spp;

import app.bluetooth2.DateRangeFormatter;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    public final long id;

    public DispatchTask(Object target, long id, int i) {
        this.kind = i;
        this.target = target;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SendSppDataThread sendSppDataThread = (SendSppDataThread) this.target;
                SppManager sppManager = (SppManager) sendSppDataThread.callback.target;
                Thread thread = sppManager.sendThread;
                // The reference is dropped only when the stored thread's id equals the id captured
                // by the exiting thread, so a newer send thread that is already installed is kept.
                if (thread != null && thread.getId() == this.id) {
                    sppManager.sendThread = null;
                }
                return;
            case 1:
                SendSppDataThread sendSppDataThread2 = (SendSppDataThread) this.target;
                SppManager sppManager2 = (SppManager) sendSppDataThread2.callback.target;
                Thread thread2 = sppManager2.sendThread;
                if (thread2 != null && thread2.getId() == this.id) {
                    sppManager2.sendThread = null;
                }
                return;
            default:
                com.google.android.material.datepicker.h_2 watcher = (com.google.android.material.datepicker.h_2) this.target;
                String abstractDate = DateRangeFormatter.formatSmart(id);
                // Spaces become non-breaking spaces so the formatted date is not split across
                // lines.
                watcher.a.setError(String.format(watcher.e, abstractDate.replace(' ', '\u00a0')));
                watcher.a();
                return;
        }
    }
}
