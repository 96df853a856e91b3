/*
 * Acts as a process-wide publish/subscribe hub for Message objects. Callbacks register once, and
 * sendMessage hands the same Message to each registered callback in the order they registered. The
 * subscriber list is static, so every caller of getInstance shares it.
 */
package com.telrizo.controlmoduel.base;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class ActivityMessageManager {
    private static ActivityMessageManager sIntance;
    private static List<MessageCallback> sSubcriberList=new ArrayList<>();
    public static final int MSG_SEND_DATA = 1;

    private ActivityMessageManager() {
    }

    public static ActivityMessageManager getInstance() {
        if (sIntance == null) {
            synchronized (ActivityMessageManager.class) {
                sIntance = new ActivityMessageManager();
            }
        }
        return sIntance;
    }

    public void addSubscribe(MessageCallback subscriber) {
        // Registering the same callback twice has no effect, so a callback never receives a
        // message twice.
        if(!sSubcriberList.contains(subscriber)) {
            sSubcriberList.add(subscriber);
        }
    }

    public void removeSubscribe(MessageCallback subscriber) {
        sSubcriberList.remove(subscriber);
    }
    public void sendMessage(Message msg){
        // A callback must not add or remove subscribers while a message is being delivered,
        // because the for-each iterator would then throw ConcurrentModificationException.
        for (MessageCallback callback:sSubcriberList){
            callback.onMessageSend(msg);
        }
    }
    public interface MessageCallback{
        void onMessageSend(Message msg);
    }
}
