// Stand-in for Qualcomm's GAIA client library (not served by any registry): the service entry
// point. Requests are kept in the order executed; publications reach the subscribers.
package com.qualcomm.qti.gaiaclient.core;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestManager;

public final class GaiaClientService {
    private static final RequestManager REQUESTS = new RequestManager();
    private static final PublicationManager PUBLICATIONS = new PublicationManager();

    private GaiaClientService() {
    }

    public static void prepare(Context context) {
    }

    public static void release(Context context) {
        PUBLICATIONS.subscribers.clear();
    }

    public static RequestManager getRequestManager() {
        return REQUESTS;
    }

    public static PublicationManager getPublicationManager() {
        return PUBLICATIONS;
    }
}
