// Stand-in for the iFlytek SparkChain SDK interface com.iflytek.sparkchain.core.its.ITSCallbacks.
package com.iflytek.sparkchain.core.its;

public interface ITSCallbacks {
    void onResult(ITS.ITSResult result, Object usrTag);

    void onError(ITS.ITSError error, Object usrTag);
}
