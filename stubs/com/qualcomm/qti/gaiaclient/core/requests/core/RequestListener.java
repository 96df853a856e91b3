// Stand-in for Qualcomm's GAIA client library (not served by any registry): the outcome of a request.
package com.qualcomm.qti.gaiaclient.core.requests.core;

public interface RequestListener<Progress, Data, Error> {
    void onProgress(Progress progress);

    void onComplete(Data data);

    void onError(Error error);
}
