package com.telrizo.controlmoduel.views;

import android.app.Dialog;
import android.content.Context;

import com.telrizo.controlmoduel.R;

/**
 * Dialog in the XfDialog style. Callers set its content view after showing it.
 */
public class XfDialog extends Dialog {

    public XfDialog(Context context) {
        super(context, R.style.XfDialog);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public XfDialog create() {
            return new XfDialog(context);
        }
    }
}
