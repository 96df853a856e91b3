/*
 * Receives one ASRData recognition result per call.
 */
package app.ai;

import com.selviro.ai.data.ASRData;

public interface AsrResultListener {
    void onAsrResult(ASRData asrData);
}
