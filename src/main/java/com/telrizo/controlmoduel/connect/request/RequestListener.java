/*
 * Callbacks a Request uses to report start, result and error.
 */
package com.telrizo.controlmoduel.connect.request;

public interface RequestListener<Result, Progress, Error> {
    void onProgressStart(Progress progress);
    void onComplete(Result result);
    void onError(Error error);
}
