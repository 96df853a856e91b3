// Stand-in for the iFlytek AIKit SDK interface com.iflytek.aikit.core.AiListener (not served by any registry).
package com.iflytek.aikit.core;

import java.util.List;

public interface AiListener {
    void onResult(int handleId, List outputData, Object usrContext);

    void onEvent(int handleId, int event, List eventData, Object usrContext);

    void onError(int handleId, int err, String msg, Object usrContext);
}
