// Stand-in for Qualcomm's GAIA client library (not served by any registry): what the device asks
// the app to confirm during an upgrade.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public enum UpgradeConfirmation {
    TRANSFER_COMPLETE, COMMIT, IN_PROGRESS, WARNING_FILE_IS_DIFFERENT, BATTERY_LOW_ON_DEVICE
}
