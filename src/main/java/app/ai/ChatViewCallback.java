/*
 * Contract a chat view implements to receive events when messages are added, updated or removed,
 * when replies arrive, and on clear, stop and state changes, and to report whether it is busy.
 */
package app.ai;

import app.viewmodel.LiveDataResultRelay;
import app.viewmodel.RtasrDispatcher;

@SuppressWarnings("ALL")
public interface ChatViewCallback {

    void onMessageAdded(RtasrDispatcher data);

    void onMessageUpdated(RtasrDispatcher data);


    void onReplyReceived(String sid, String msgID, boolean finished,String text);

    void onMessageRemoved(RtasrDispatcher m);

    void onClear();

    boolean isBusy();

    void onStop();

    void onStateChanged(LiveDataResultRelay material);

}
