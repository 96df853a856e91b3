/*
 * Generic base for asynchronous requests. It holds an optional listener and forwards progress,
 * results and errors to it. onComplete and onError both end by calling the subclass's onEnd hook,
 * but onProgressStart does not. Subclasses start their work in run.
 */
package com.telrizo.controlmoduel.connect.request;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class Request<Result, Progress, Error> {
    private static final String TAG = "Request";
    private RequestListener<Result, Progress, Error> mListener;
    protected Request(RequestListener<Result, Progress, Error> listener){
        mListener = listener;
    }
    public abstract void run(@NonNull Context context);

    /**
     * With a null listener the result is dropped, but onEnd still runs, so cleanup happens either
     * way.
     */
    protected void onComplete(Result result){
        if(mListener != null){
            mListener.onComplete(result);
        }
        onEnd();
    }

    protected void onError(Error error){
        if(mListener != null){
            mListener.onError(error);
        }
        onEnd();
    }

    protected void onProgressStart(Progress progress){
        if(mListener != null){
            mListener.onProgressStart(progress);
        }
    }

    protected abstract void onEnd();
}
