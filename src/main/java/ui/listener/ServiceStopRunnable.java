/*
 * Wraps one of two actions on a CallTransFloatWindowService in a Runnable, chosen when it runs:
 * kind 0 calls scrollToLatest and every other value calls stopSelf.
 */
package ui.listener;

import com.selviro.ai.service.CallTransFloatWindowService;

public final class ServiceStopRunnable implements Runnable {
    public final int kind;
    public final CallTransFloatWindowService service;

    /**
     * Arguments come as service, then kind, the reverse of the field order.
     */
    public ServiceStopRunnable(CallTransFloatWindowService callTransFloatWindowService, int i) {
        this.kind = i;
        this.service = callTransFloatWindowService;
    }

    @Override
    public final void run() {
        // kind 0 runs the first service action, any other kind the second
        switch (this.kind) {
            case 0:
                this.service.scrollToLatest();
                break;
            default:
                this.service.stopSelf();
                break;
        }
    }
}
