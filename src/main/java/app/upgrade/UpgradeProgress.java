/*
 * Immutable snapshot of an upgrade event: type, state and upload percent, plus optional status,
 * confirmation options and end type.
 */
package app.upgrade;

import app.progress.EndType;
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;

public final class UpgradeProgress {
    public final UpgradeEventType type;
    public final UpgradeState state;
    public final UploadStatus status;
    public final ConfirmationOptions[] items;
    public final double uploadPercent;
    public final EndType endType;


    public UpgradeProgress(UpgradeEventType type, UpgradeState state, double uploadPercent, UploadStatus status, ConfirmationOptions[] items, EndType endType) {
        this.type = type;
        this.state = state;
        this.uploadPercent = uploadPercent;

        this.status = status;
        this.items = items;
        this.endType = endType;
    }

    public static UpgradeProgress forState(UpgradeState state) {
        // 0 for UPLOAD, INITIALISATION, REBOOT and RECONNECTING and 100 for every other state, so
        // COMPLETE, PAUSED and VALIDATION all report 100.
        double progress = (state == UpgradeState.UPLOAD
                || state == UpgradeState.INITIALISATION
                || state == UpgradeState.REBOOT
                || state == UpgradeState.RECONNECTING)
                ? 0D
                : 100D;
        // A state event carries no status, confirmation options or end type, so those three are
        // null.
        return new UpgradeProgress(
                UpgradeEventType.STATE, state, progress,
                null, null, null);
    }

    @Override
    public String toString() {
        // The percent prints as a double followed by "%", e.g. upload=100.0%.
        String builder = "UpgradeProgress{" +
                "type=" + type +
                ", state=" + state +
                ", endType=" + endType +
                ", upload=" + uploadPercent + "%" +
                '}';
        return builder;
    }
}
