// Stand-in for Qualcomm's GAIA client library (not served by any registry): hands the
// library's events to the subscribers.
package com.qualcomm.qti.gaiaclient.core.publications;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PublicationManager {
    public final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public void subscribe(Object subscriber) {
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public void unsubscribe(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
