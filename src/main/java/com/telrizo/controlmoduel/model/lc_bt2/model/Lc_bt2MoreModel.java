/*
 * Sends four one-way commands: one carries a framed device name and three have empty payloads. It
 * queries nothing and ignores every reply.
 */
package com.telrizo.controlmoduel.model.lc_bt2.model;

import android.util.Log;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.lc_bt2.listener.Lc_bt2MoreListener;

import java.nio.charset.StandardCharsets;

public class Lc_bt2MoreModel extends Lc_bt2Model<Lc_bt2MoreListener> {

    public Lc_bt2MoreModel(Lc_bt2MoreListener lc_bt2Listener, CommMSGController controller) {
        super(lc_bt2Listener, controller);
    }


    private static final String TAG = Lc_bt2MoreModel.class.getSimpleName();

    @Override
    public void queryCommand() {

    }

    @Override
    public void handleCommandMsg(String reply) {
    }


    public boolean rename(String name) {
        byte[] nameByte = name.getBytes(StandardCharsets.UTF_8);
        // The frame is 0xFF, a length byte, the UTF-8 name bytes, then 0xFF: "ab" becomes FF 02 61
        // 62 FF, and an empty name becomes FF 00 FF.
        byte[] realByte = new byte[nameByte.length + 3];
        // The limit counts UTF-8 bytes, not characters, so one Chinese character uses 3 of the 30.
        if (nameByte.length > 30) { //不能大于30
            Log.e(TAG, "rename: over length !");
            return false;
        }
        realByte[0] = (byte) 0xFF;
        realByte[1] = (byte) nameByte.length;
        realByte[realByte.length - 1] = (byte) 0xFF;
        for (int i = 2; i < realByte.length - 1; i++) {
            realByte[i] = nameByte[i - 2];
        }
        sendCommand(1094, realByte);
        return true;
    }


    /**
     * These commands send an empty payload, and handleCommandMsg acts on no reply to them.
     */
    public void restorelc_bt2() {
        sendCommand(1028, new byte[0]);
    }


    public void deviceOff() {
        sendCommand(1061, new byte[0]);
    }


    public void clearPairing() {
        sendCommand(1091, new byte[0]);
    }
}
