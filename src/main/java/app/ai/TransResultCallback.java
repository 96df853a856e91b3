/*
 * Finishes one recognition entry once its translation arrives. It marks the RTASRData with data
 * state 0 and translation state 2, stores the output text and passes the entry to the
 * FreeTalkModel that the SharedAdapter holds as its delegate. Both kind values take the same
 * steps.
 */
package app.ai;

import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.TranslateData;

import app.dispatch3.SharedAdapter;

public final class TransResultCallback implements ResultListener {
    public final int kind;
    public final SharedAdapter owner;
    public final RTASRData data;

    public TransResultCallback(SharedAdapter sharedAdapter, RTASRData data, int kind) {
        this.kind = kind;
        this.owner = sharedAdapter;
        this.data = data;
    }

    @Override
    public final void onResult(Object obj) {
        int kind = this.kind;
        // The result must be a TranslateData and the delegate a FreeTalkModel, or the casts throw
        // ClassCastException.
        TranslateData translateData = (TranslateData) obj;
        switch (kind) {
            case 0: {
                RTASRData rtasrData = this.data;
                rtasrData.setDataState(0);
                rtasrData.setTranState(2);
                rtasrData.setTransData(translateData.getOutText());
                ((FreeTalkModel) this.owner.delegate).notifyRtasrData(rtasrData);
                return;
            }
            default: {
                RTASRData rtasrData = this.data;
                rtasrData.setDataState(0);
                rtasrData.setTranState(2);
                rtasrData.setTransData(translateData.getOutText());
                ((FreeTalkModel) this.owner.delegate).notifyRtasrData(rtasrData);
                return;
            }
        }
    }
}
