// Stand-in for Qualcomm's GAIA client library (not served by any registry): what to upgrade with.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

import android.net.Uri;

public final class UpdateOptions {
    public final Uri file;
    public final int triggerModel;
    public final boolean logged;

    private UpdateOptions(Uri file, int triggerModel, boolean logged) {
        this.file = file;
        this.triggerModel = triggerModel;
        this.logged = logged;
    }

    public static UpdateOptions getDefaultOptions(Uri file, int triggerModel, boolean logged) {
        return new UpdateOptions(file, triggerModel, logged);
    }
}
