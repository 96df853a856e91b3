/*
 * Sends fixed device commands with small or empty payloads, plus a rename that is split into
 * packets when long. handleMessage and queryCommand do nothing, so no replies or queries are
 * processed by this model. Every send runs on the caller's thread, and rename blocks it while
 * pausing between packets.
 */
package com.telrizo.controlmoduel.model.utws5Control.model;

import android.os.Handler;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.utws5Control.listener.Utws5BaseListener;

import java.nio.charset.StandardCharsets;

public class Utws5SettingModel extends Utws5BaseModel<Utws5BaseListener> {
    private final static String TAG = "Utws5SettingModel";

    public Utws5SettingModel(Utws5BaseListener mListener, Handler mHandler, CommMSGController mController) {
        super(mListener, mHandler, mController);
    }

    @Override
    public void handleMessage(String msg) {

    }

    @Override
    public void queryCommand() {

    }

    public void sendDUTCommand() {
        sendCommand(8, new byte[]{});
    }

    public void sendRestoreCommand() {
        sendCommand(6, new byte[]{});
    }

    public void sendClearPaired() {
        sendCommand(7, new byte[]{});
    }

    public void sendCloseDevice() {
        sendCommand(9, new byte[]{0x03});
    }

    // The name is framed by 0xFF markers with its length and sent in packets of at most 10 bytes.
    public boolean rename(String name) {
        byte[] nameArray = name.getBytes(StandardCharsets.UTF_8);
        byte[] sendArray = new byte[nameArray.length + 3];
        // The limit counts UTF-8 bytes, not characters, and allows at most 30, so multibyte
        // characters leave room for fewer of them; an oversized name returns false before anything
        // is sent.
        if(nameArray.length > 0x1E) return false;
        sendArray[0] = (byte) 0xFF;
        sendArray[1] = (byte) nameArray.length;
        sendArray[sendArray.length - 1] = (byte) 0xFF;
        // Copies the name between the length byte and the closing marker.
        System.arraycopy(nameArray, 0, sendArray, 2, sendArray.length - 1 - 2);
        int length = sendArray.length;
        if (length <= 10) {
            sendCommand(32, sendArray);
        } else {
            // Ceiling division: a 12-byte name gives 15 bytes and (15 + 9) / 10 = 2 packets of 10
            // and 5 bytes, and the 30-byte maximum gives 33 bytes in packets of 10, 10, 10 and 3.
            int count = (length + 9) / 10;
            for (int i = 0; i < count; i++) {
                if (i + 1 != count) {
                    byte[] temp = new byte[10];
                    System.arraycopy(sendArray, i * 10, temp, 0, 10);
                    sendCommand(32, temp);
                } else {
                    byte[] temp = new byte[length - i * 10];
                    System.arraycopy(sendArray, i * 10, temp, 0, temp.length);
                    sendCommand(32, temp);
                }
                try {
                    // Every packet, including the last, is followed by a 50 ms pause on the
                    // calling thread.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
