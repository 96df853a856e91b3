// Stand-in for Qualcomm's GAIA client library (not served by any registry): runs requests on the
// link and upgrade of UpgradeManager.
package com.qualcomm.qti.gaiaclient.core.requests.core;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.requests.qtil.AbortUpgradeRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.ConnectionRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.DisconnectionRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.StartUpgradeRequest;
import com.qualcomm.qti.gaiaclient.core.upgrade.UpgradeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Records every request, then routes connections, upgrade starts, aborts and disconnections to one
 * UpgradeManager; other types, such as ConfirmUpgradeRequest, are only recorded.
 */
public final class RequestManager {
    /** The requests executed, in order. */
    public final List<Object> executed = new ArrayList<>();
    public final UpgradeManager upgrade = new UpgradeManager();

    public synchronized void execute(Context context, Object request) {
        executed.add(request);
        if (request instanceof ConnectionRequest) {
            upgrade.connect(context, ((ConnectionRequest) request).address, ((ConnectionRequest) request).listener);
        } else if (request instanceof StartUpgradeRequest) {
            upgrade.start(context, ((StartUpgradeRequest) request).options.file, ((StartUpgradeRequest) request).listener);
        } else if (request instanceof AbortUpgradeRequest) {
            upgrade.abort();
        } else if (request instanceof DisconnectionRequest) {
            upgrade.disconnect();
        }
    }
}
