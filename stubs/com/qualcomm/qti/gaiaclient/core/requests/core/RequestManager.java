// Stand-in for Qualcomm's GAIA client library (not served by any registry): runs requests.
package com.qualcomm.qti.gaiaclient.core.requests.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class RequestManager {
    /** The requests executed, in order. */
    public final List<Object> executed = new ArrayList<>();

    public synchronized void execute(Context context, Object request) {
        executed.add(request);
    }
}
