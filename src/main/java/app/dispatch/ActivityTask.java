/*
 * Runs one of two deferred jobs picked by kind, with its inputs held in six untyped fields. Kind 0
 * passes two keys, two settings and a map entry to a PacketCodec. Any other kind writes XML
 * through XmlTreeFileWriter, stores the outcome in an AtomicBoolean and releases a CountDownLatch
 * for a waiting thread.
 */
package app.dispatch;

import android.app.Activity;

import capture.EntryKey;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import surfaces.Settings;

import app.bluetooth2.XmlTreeFileWriter;

public final class ActivityTask implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public ActivityTask(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public final void run() {
        // Each branch casts the fields to its own types, so the constructor's argument order must
        // match the kind or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((PacketCodec) this.first).dispatchEntry((EntryKey) this.second, (EntryKey) this.third, (Settings) this.fourth, (Settings) this.fifth, (Map.Entry) this.sixth);
                return;
            default:
                // countDown sits in finally so the waiting thread is released even if the write
                // throws; in that case the AtomicBoolean keeps its earlier value.
                try {
                    ((AtomicBoolean) this.first).set(XmlTreeFileWriter.writeXmlToTree((Activity) this.second, (String) this.third, (String) this.fourth, (String) this.fifth));
                    return;
                } finally {
                    ((CountDownLatch) this.sixth).countDown();
                }
        }
    }
}
