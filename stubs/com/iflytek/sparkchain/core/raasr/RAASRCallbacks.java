// Stand-in for the iFlytek SparkChain SDK interface com.iflytek.sparkchain.core.raasr.RAASRCallbacks.
package com.iflytek.sparkchain.core.raasr;

public interface RAASRCallbacks {
    void onResult(RAASR.RaAsrResult result, Object usrTag);

    void onError(RAASR.RaAsrError error, Object usrTag);
}
