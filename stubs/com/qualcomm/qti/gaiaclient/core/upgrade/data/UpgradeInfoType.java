// Stand-in for Qualcomm's GAIA client library (not served by any registry): kinds of upgrade progress.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public enum UpgradeInfoType {
    STATE, UPLOAD_PROGRESS, CONFIRMATION, END
}
