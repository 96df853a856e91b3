/*
 * Shows a codec picker dialog that turns a bitmask of K9Interface codec flags into six named,
 * selectable entries, and turns the selected entries back into a bitmask. createDataByValue
 * decodes the incoming value, and updateValue re-encodes the current selections into mValue.
 * onClick reports mValue through the callback on confirm and then closes the dialog. The title
 * strings are the only link between decoding and encoding, so both methods must spell them the
 * same way.
 */
package com.telrizo.controlmoduel.model.k9.dialog;

import static com.telrizo.controlmoduel.model.k9.bean.K9Interface.CODEC_AAC;
import static com.telrizo.controlmoduel.model.k9.bean.K9Interface.CODEC_APTX;
import static com.telrizo.controlmoduel.model.k9.bean.K9Interface.CODEC_APTX_ADAPTIVE;
import static com.telrizo.controlmoduel.model.k9.bean.K9Interface.CODEC_APTX_HD;
import static com.telrizo.controlmoduel.model.k9.bean.K9Interface.CODEC_APTX_LL;
import static com.telrizo.controlmoduel.model.k9.bean.K9Interface.CODEC_LDAC;

import android.content.Context;
import android.view.View;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseEncodingDialog;
import com.telrizo.controlmoduel.model.bta30.bean.Encoding;

import java.util.Arrays;
import java.util.List;

public class K9EncodingDialog extends BaseEncodingDialog {
    /**
     * Private, so callers go through showDialog, which creates and shows the dialog in one step.
     */
    private K9EncodingDialog(Context context, int value, OnEncodingCallback callback) {
        super(context, value, callback);
    }

    public static void showDialog(Context context, int value, OnEncodingCallback callback) {
        K9EncodingDialog dialog = new K9EncodingDialog(context, value, callback);
        dialog.show();
    }

    @Override
    public List<Encoding> createDataByValue(int value) {
        // Tests each flag on its own. For example, value 6 (AAC 2 + LDAC 4) marks AAC and LDAC
        // selected and the other four not.
        return Arrays.asList(new Encoding("aptX-adaptive", (value & CODEC_APTX_ADAPTIVE) != 0),
                new Encoding("AAC", (value & CODEC_AAC) != 0),
                new Encoding("LDAC", (value & CODEC_LDAC) != 0),
                new Encoding("aptX", (value & CODEC_APTX) != 0),
                new Encoding("aptX-LL", (value & CODEC_APTX_LL) != 0),
                new Encoding("aptX-HD", (value & CODEC_APTX_HD) != 0)
        );
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_confirm) {
            if (mCallback != null) {
                // onClick does not call updateValue, so mValue must already reflect the selections
                // when confirm is pressed.
                mCallback.onSelectedEncoding(mValue);
            }
            mDialog.cancel();
        } else if (id == R.id.button_cancel) {
            mDialog.cancel();
        }
    }

    @Override
    public int updateValue() {
        // Adding works like OR only because the flags are distinct bits and each title appears
        // once in the list. For example, selected AAC and aptX-HD give 2 + 32 = 34.
        int value = 0;
        for (Encoding encoding : mList) {
            if (!encoding.isSelected()) continue;
            switch (encoding.getTitle()) {
                case "aptX-adaptive":
                    value += CODEC_APTX_ADAPTIVE;
                    break;
                case "AAC":
                    value += CODEC_AAC;
                    break;
                case "LDAC":
                    value += CODEC_LDAC;
                    break;
                case "aptX":
                    value += CODEC_APTX;
                    break;
                case "aptX-LL":
                    value += CODEC_APTX_LL;
                    break;
                case "aptX-HD":
                    value += CODEC_APTX_HD;
                    break;
                // A title not listed here adds nothing to the mask.
                default:
                    break;
            }
        }
        mValue = value;
        return mValue;
    }
}
