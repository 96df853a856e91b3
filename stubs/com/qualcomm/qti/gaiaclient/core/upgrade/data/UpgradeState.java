// Stand-in for Qualcomm's GAIA client library (not served by any registry): the steps of a
// firmware upgrade, in the order the device goes through them.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public enum UpgradeState {
    INITIALISATION, UPLOAD, VALIDATION, REBOOT, RECONNECTING, COMPLETE, END, ABORTING, ABORTED
}
