/*
 * Receives results from the speech SDK and forwards wake-up and pre-wake-up texts to the status
 * listener held by SDKInitManager. Errors and events are ignored.
 */
package app.state;

import app.log.Logger2;
import maps.MapBuilder;

import com.iflytek.aikit.core.AiListener;
import com.iflytek.aikit.core.AiResponse;

import java.util.List;

public final class AiResultListener implements AiListener {
    public final SDKInitManager manager;

    public AiResultListener(SDKInitManager sdkinitmanager) {
        manager = sdkinitmanager;
    }

    @Override
    public final void onError(int i, int j, String s, Object obj) {
    }

    @Override
    public final void onEvent(int i, int j, List list, Object obj) {
    }

    @Override
    public final void onResult(int i, List list, Object obj) {
        StringBuilder stringbuilder = MapBuilder.concat(i, "onResult:handleID:", ",size:");
        stringbuilder.append(list.size());
        Logger2.info("SDKInitManager", stringbuilder.toString());
        if (!list.isEmpty()) {
            for (int j = 0; j < list.size(); j++) {
                AiResponse airesponse = (AiResponse) list.get(j);
                String s = airesponse.getKey();
                Object obj1 = airesponse.getValue();
                // Responses without a value are skipped. Any other value must be a byte array,
                // which is decoded with the platform default charset.
                if (obj1 == null) {
                    continue;
                }
                String s1 = new String((byte[]) obj1);
                if ("func_wake_up".equals(s) || "func_pre_wakeup".equals(s)) {
                    Logger2.info("SDKInitManager", (new StringBuilder("onResult: ")).append(s).append(": \n ").append(s1).toString());
                    // The listener is read again on each result, so one set or cleared later takes
                    // effect on the next callback. With none set, the result is only logged.
                    StatusListener status = manager.statusListener;
                    if (status != null)
                        status.onWakeUp(s1);
                }
            }

        }
    }
}
