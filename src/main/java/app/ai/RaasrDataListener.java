/*
 * Receives one RAASRData result per call.
 */
package app.ai;

import com.selviro.ai.data.RAASRData;

public interface RaasrDataListener {
    void onData(RAASRData rtasrData);
}
