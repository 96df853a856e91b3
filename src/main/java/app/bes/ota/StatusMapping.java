/*
 * Maps each OTAStatus ordinal to a case number from 1 to 7 so switches can branch on it. Ordinals
 * left unset stay 0 and fall to a switch's default branch.
 */
package app.bes.ota;

import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.OTAStatus;

/** Ordinal lookup table for switches over UpgradeStatus. */
public abstract class StatusMapping {
    public static final int[] $SwitchMap$state$UpgradeStatus = new int[OTAStatus.values().length];

    static {
        // Each assignment has its own try, so a constant missing at run time raises
        // NoSuchFieldError for that entry only. That entry stays 0 while the rest of the table
        // still fills.
        try {
            $SwitchMap$state$UpgradeStatus[OTAStatus.STATUS_FAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$state$UpgradeStatus[OTAStatus.STATUS_CANCELED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$state$UpgradeStatus[OTAStatus.STATUS_SUCCEED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$state$UpgradeStatus[OTAStatus.STATUS_REBOOT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$state$UpgradeStatus[OTAStatus.STATUS_VERIFYING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$state$UpgradeStatus[OTAStatus.STATUS_VERIFIED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$state$UpgradeStatus[OTAStatus.STATUS_UPDATING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
