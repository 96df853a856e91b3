package dispatch;

import app.state.AuthManager;
import app.state.DatabaseProvider;
import app.state.EventListener2;

/**
 * The answer of AuthManager.requestAuthCode handed to what waits on the licence (kind 7): code 0
 * means the licence was granted and stored, so the step goes on (close); otherwise a device that
 * activates by QR code (authType 0) is offered the scan (showScanDialog), and any other gets the
 * server's or the request's error, shown by startWithTag.
 */
public final class TaggedRunnable implements EventListener2 {
    public final AuthManager manager;
    public final int kind;
    public final DatabaseProvider next;

    public TaggedRunnable(AuthManager manager, int kind, DatabaseProvider next) {
        this.manager = manager;
        this.kind = kind;
        this.next = next;
    }

    @Override
    public final void onEvent(int code, String info) {
        // Success is checked against the stored licence again, so an expired one is not let through.
        if (code == 0 && manager.isAuthValid()) {
            next.close();
        } else if (manager.authType == 0) {
            next.showScanDialog(); // activation by QR code: offered instead of the error
        } else {
            next.startWithTag(code, info);
        }
    }

    @Override
    public final void onStop() {
    }
}
