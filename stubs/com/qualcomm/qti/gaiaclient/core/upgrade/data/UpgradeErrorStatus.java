// Stand-in for Qualcomm's GAIA client library (not served by any registry): at which stage an
// upgrade request failed.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public enum UpgradeErrorStatus {
    GAIA_INITIALISATION_ERROR, UPGRADE_PROCESS_ERROR
}
