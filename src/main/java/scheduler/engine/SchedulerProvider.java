/*
 * Supplies a DelegateAdapter as the scheduler to use.
 */
package scheduler.engine;

import app.usb.window.DelegateAdapter;

public interface SchedulerProvider {
    DelegateAdapter getScheduler();
}
