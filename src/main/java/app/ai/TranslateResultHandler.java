/*
 * Completes one RTASRData with its translation. The TranslateData passed to onResult supplies the
 * output text. The record's data state is set to 0x00 and its translation state to 0x02, and the
 * updated record is handed to the FreeTalkModelImpl held in the bridge's tertiary field. Both mode
 * branches do the same work.
 */
package app.ai;

import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.TranslateData;

import app.bluetooth4.PlatformBridge;

@SuppressWarnings("ALL")
public final class TranslateResultHandler implements ResultListener{
    public final int mode;
    public final PlatformBridge owner;
    public final RTASRData data;
    public TranslateResultHandler(PlatformBridge owner,RTASRData data, int mode){
        this.mode = mode;
        this.owner = owner;
        this.data= data;
    }

    @Override
    public void onResult(Object data) {
        switch (this.mode){
            case 0:
                RTASRData rtasrData = this.data;
                // The argument must be a TranslateData and tertiary a FreeTalkModelImpl, or these
                // casts throw.
                TranslateData translateData = (TranslateData) data;

                rtasrData.setDataState(0x00);
                rtasrData.setTranState(0x02);
                rtasrData.setTransData(translateData.getOutText());

                FreeTalkModelImpl model=  (FreeTalkModelImpl) this.owner.tertiary;
                model.notifyRTASRData(rtasrData);
                break;
            default:
                rtasrData = this.data;
                translateData = (TranslateData) data;

                rtasrData.setDataState(0x00);
                rtasrData.setTranState(0x02);
                rtasrData.setTransData(translateData.getOutText());

                model=  (FreeTalkModelImpl) this.owner.tertiary;
                model.notifyRTASRData(rtasrData);
                break;
        }
    }
}
