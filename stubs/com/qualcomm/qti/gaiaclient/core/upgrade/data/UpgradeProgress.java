// Stand-in for Qualcomm's GAIA client library (not served by any registry): one upgrade event.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;

/**
 * Holds one upgrade event in final fields; UpgradeManager fills only type, state and progress,
 * leaving confirmation, options and end type null.
 */
public final class UpgradeProgress {
    private final UpgradeInfoType type;
    private final UpgradeState state;
    private final double uploadProgress;
    private final UpgradeConfirmation confirmation;
    private final ConfirmationOptions[] options;
    private final Object endType;

    public UpgradeProgress(UpgradeInfoType type, UpgradeState state, double uploadProgress,
                           UpgradeConfirmation confirmation, ConfirmationOptions[] options, Object endType) {
        this.type = type;
        this.state = state;
        this.uploadProgress = uploadProgress;
        this.confirmation = confirmation;
        this.options = options;
        this.endType = endType;
    }

    public UpgradeInfoType getType() {
        return type;
    }

    public UpgradeState getState() {
        return state;
    }

    public double getUploadProgress() {
        return uploadProgress;
    }

    public UpgradeConfirmation getConfirmation() {
        return confirmation;
    }

    public ConfirmationOptions[] getOptions() {
        return options;
    }

    public Object getEndType() {
        return endType;
    }
}
