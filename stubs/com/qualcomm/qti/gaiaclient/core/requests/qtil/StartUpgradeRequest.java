// Stand-in for Qualcomm's GAIA client library (not served by any registry): a request.
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;

public final class StartUpgradeRequest {
    public final UpdateOptions options;
    public final RequestListener<Void, Void, Void> listener;

    public StartUpgradeRequest(UpdateOptions options, RequestListener<Void, Void, Void> listener) {
        this.options = options;
        this.listener = listener;
    }
}
