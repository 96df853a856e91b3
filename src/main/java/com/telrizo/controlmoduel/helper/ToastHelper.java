/*
 * Shows short toasts through one shared helper and cancels any toast still on screen before
 * showing the next, so messages replace each other instead of queueing.
 */
package com.telrizo.controlmoduel.helper;

import android.content.Context;
import android.widget.Toast;

import com.telrizo.controlmoduel.FiiOControlCenter;

public class ToastHelper {
    private Toast toast;

    private static ToastHelper helper;

    public static ToastHelper getInstance() {
        if (helper == null) {
            helper = new ToastHelper();
        }
        // The context is fetched again on every getInstance call, so a helper created before the
        // context existed picks it up later; while it is null, both show methods do nothing.
        appContext = FiiOControlCenter.getContext();
        return helper;
    }

    private static Context appContext;


    public void showShortToast(String msg) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (appContext != null) {
            toast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void showShortToast(int resId) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (appContext != null) {
            toast = Toast.makeText(appContext,appContext.getResources().getString(resId), Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
