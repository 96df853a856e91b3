// Stand-in for Qualcomm's GAIA client library (not served by any registry): why an upgrade failed.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public final class UpgradeFail {
    public final UpgradeErrorStatus status;

    public UpgradeFail(UpgradeErrorStatus status) {
        this.status = status;
    }
}
