package com.selviro.ai.data.response;

import android.content.Context;

import com.selviro.ai.R;

/** Turns an account server error code into the text shown to the user. */
public final class ResponseCode {
    private ResponseCode() {
    }

    public static String getCodeString(Context context, int code) {
        return context.getString(R.string.ysai_server_error_code, code);
    }
}
