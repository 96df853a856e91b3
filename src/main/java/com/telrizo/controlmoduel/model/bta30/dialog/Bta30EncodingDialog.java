/*
 * Codec-selection dialog that turns a codec bitmask into a list of checked entries and turns the
 * checked entries back into a bitmask. createDataByValue builds the list for the current mode, and
 * updateValue recomputes mValue from mList. Confirm hands the stored mValue to the callback and
 * closes the dialog; cancel only closes it. showDialog is the entry point that builds and shows an
 * instance.
 */
package com.telrizo.controlmoduel.model.bta30.dialog;

import android.content.Context;
import android.view.View;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseEncodingDialog;
import com.telrizo.controlmoduel.model.bta30.bean.Bta30Interface;
import com.telrizo.controlmoduel.model.bta30.bean.Encoding;

import java.util.Arrays;
import java.util.List;

public class Bta30EncodingDialog extends BaseEncodingDialog{

    /**
     * Defaults to RX; the constructor overwrites it with the caller's mode.
     */
    private int mMode = Bta30Interface.MODE_RX;

    protected Bta30EncodingDialog(Context context, int value, int mode, OnEncodingCallback callback) {
        super(context, value, callback);
        mMode = mode;
    }

    public static void showDialog(Context context, int value, int mode, OnEncodingCallback callback) {
        Bta30EncodingDialog dialog = new Bta30EncodingDialog(context, value, mode, callback);
        dialog.show();
    }


    // RX mode offers AAC, TX mode offers APTX-LL instead; each entry is selected if its codec bit is set
    @Override
    public List<Encoding> createDataByValue(int value) {
        List<Encoding> encodings;
        if (mMode == Bta30Interface.MODE_RX) {
            encodings = Arrays.asList(
                    new Encoding("AAC", (value & Bta30Interface.CODEC_AAC) != 0),
                    new Encoding("LDAC", (value & Bta30Interface.CODEC_LDAC) != 0),
                    new Encoding("APTX", (value & Bta30Interface.CODEC_APTX) != 0),
                    new Encoding("APTX-HD", (value & Bta30Interface.CODEC_APTX_HD) != 0)
            );
        } else {
            encodings = Arrays.asList(
                    new Encoding("LDAC", (value & Bta30Interface.CODEC_LDAC) != 0),
                    new Encoding("APTX", (value & Bta30Interface.CODEC_APTX) != 0),
                    new Encoding("APTX-LL", (value & Bta30Interface.CODEC_APTX_LL) != 0),
                    new Encoding("APTX-HD", (value & Bta30Interface.CODEC_APTX_HD) != 0)
            );
        }
        return encodings;
    }

    @Override
    public int updateValue() {
        // Sums one bit per selected entry; because every codec bit is distinct and each title
        // appears once per list, the sum equals a bitwise OR. Example: LDAC and APTX-HD checked
        // gives 0x4 + 0x20 = 0x24.
        int v = 0;
        for (Encoding encoding : mList) {
            if (encoding.isSelected()) {
                // Titles must match the strings used in createDataByValue exactly; an unmatched
                // title adds nothing.
                switch (encoding.getTitle()) {
                    case "AAC":
                        v += Bta30Interface.CODEC_AAC;
                        break;
                    case "LDAC":
                        v += Bta30Interface.CODEC_LDAC;
                        break;
                    case "APTX":
                        v += Bta30Interface.CODEC_APTX;
                        break;
                    case "APTX-LL":
                        v += Bta30Interface.CODEC_APTX_LL;
                        break;
                    case "APTX-HD":
                        v += Bta30Interface.CODEC_APTX_HD;
                        break;
                }
            }
        }
        // Stored so that confirm in onClick reports this value.
        mValue = v;
        return mValue;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm sends mValue as last stored, without recomputing it here.
        if (id == R.id.button_confirm) {
            if (mCallback != null) {
                mCallback.onSelectedEncoding(mValue);
            }
            // The dialog closes even when no callback was given.
            mDialog.cancel();
        } else if (id == R.id.button_cancel) {
            mDialog.cancel();
        }
    }
}
