package com.telrizo.controlmoduel.model;

import static com.telrizo.controlmoduel.model.Frames.bytes;
import static com.telrizo.controlmoduel.model.Frames.hex;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The comm service's side of an SPP link for the screen tests: a fresh CommMSGController; the frames the
 * screens send (out-box 393217) are recorded in sent, a device's reply goes in as received bytes (131073).
 */
final class SppLink {
    final CommMSGController controller;
    final List<String> sent = new ArrayList<>();

    SppLink() throws Exception {
        Field f = CommMSGController.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
        controller = CommMSGController.getmInstance();
        controller.addOutBoxHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 393217 && msg.obj instanceof byte[] && ((byte[]) msg.obj).length > 0) {
                    sent.add(hex((byte[]) msg.obj));
                }
            }
        });
    }

    /** Lets the controller's in-box thread and the main looper run. */
    void settle(int rounds) throws Exception {
        Field f = CommMSGController.class.getDeclaredField("mInboxHandlerThread");
        f.setAccessible(true);
        Looper inbox = ((HandlerThread) f.get(controller)).getLooper();
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(150);
            shadowOf(inbox).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void settle() throws Exception {
        settle(4);
    }

    void reply(String hex) throws Exception {
        byte[] b = bytes(hex);
        controller.sendInBoxMessage(131073, b.length, -1, b);
        settle();
    }

    void touch(Activity a, int id) throws Exception {
        View v = a.findViewById(id);
        v.setPressed(true);
        v.performClick();
        settle();
    }
}
