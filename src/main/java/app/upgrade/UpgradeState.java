/*
 * Upgrade lifecycle states; isFinished splits them into running and finished.
 */
package app.upgrade;

import java.util.Arrays;
import java.util.List;

public enum UpgradeState {
    INITIALISATION,

    UPLOAD,

    VALIDATION,

    REBOOT,

    VERIFICATION,

    COMPLETE,

    END,

    RECONNECTING,

    ABORTING,

    ABORTED,

    PAUSED;

    /**
     * States in which an upgrade is still running.
     */
    private static final UpgradeState[] UPGRADING_STATES = new UpgradeState[]{
            INITIALISATION, UPLOAD, VALIDATION, REBOOT, VERIFICATION, RECONNECTING, PAUSED
    };


    public boolean isFinished() {
        // Any state outside UPGRADING_STATES counts as finished, namely COMPLETE, END, ABORTING
        // and ABORTED; the list is rebuilt on each call.
        List<UpgradeState> states = Arrays.asList(UPGRADING_STATES);
        return !states.contains(this);
    }
}
