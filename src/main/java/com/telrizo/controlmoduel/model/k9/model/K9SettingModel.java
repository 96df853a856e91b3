/*
 * Sends K9 device settings commands: restore, power off, clear pairing and rename. rename frames
 * the new name and, when the frame is longer than 10 bytes, splits it into 10-byte pieces sent one
 * after another with a 50 ms pause, all on the calling thread.
 */
package com.telrizo.controlmoduel.model.k9.model;

import android.os.Handler;

import com.telrizo.controlmoduel.model.k9.listener.K9SettingListener;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.utils.LogUtil;

import java.nio.charset.StandardCharsets;

public class K9SettingModel extends K9BaseModel<K9SettingListener> {
    private static final String TAG = "K9SettingModel";

    static {
        LogUtil.addLogKey(TAG, true);
    }

    public K9SettingModel(int deviceType, K9SettingListener listener, Handler handler) {
        super(deviceType, listener, handler);
    }

    @Override
    public void handleMessage(byte[] buf) {

    }

    @Override
    public void queryCommand() {

    }

    /**
     * The UTF-8 name is wrapped as 0xFF, byte length, name bytes, 0xFF. Names over 30 bytes return
     * false and send nothing; otherwise the result is true even if sending fails. A 12-byte name
     * gives a 15-byte frame, so count = (15 + 9) / 10 = 2 and pieces of 10 and 5 bytes go out,
     * each in its own 1094 command.
     */
    public boolean rename(String name) {
        byte[] body = name.getBytes(StandardCharsets.UTF_8);
        byte[] orignData = new byte[body.length + 3];
        if (body.length > 30) return false;
        orignData[0] = (byte) 0xff; //标识符
        // The length counts UTF-8 bytes, so characters needing several bytes use up the 30-byte
        // limit faster.
        orignData[1] = (byte) (body.length); //Len
        orignData[orignData.length - 1] = (byte) 0xff; //结尾标识符
        // Copies exactly the body, between the two marker bytes.
        System.arraycopy(body, 0, orignData, 2, orignData.length - 1 - 2);
        LogUtil.i(TAG, "rename: prepare send : " + HexUtils.bytesToHexString(orignData));
        if (orignData.length <= 10) {
            //直接发
            sendCommand(1094, orignData);
        } else {
            //单组总发送长度 <= 10, 剩余长度大于 10 的都需要分组
            int count = (orignData.length + 9) / 10;
            for (int i = 0; i < count; i++) {
                if (i + 1 != count) {
                    byte[] temp = new byte[10];
                    System.arraycopy(orignData, i * 10, temp, 0, temp.length);
                    sendCommand(1094, temp);
                } else {
                    byte[] temp = new byte[orignData.length - 10 * i];
                    System.arraycopy(orignData, i * 10, temp, 0, temp.length);
                    sendCommand(1094, temp);
                }
                try {
                    // The sleep also follows the last piece and blocks the caller, 200 ms in all
                    // for a 33-byte frame sent as four pieces.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    public void restore() {
        sendCommand(1028, new byte[0]);
    }

    public void deviceOff() {
        sendCommand(1061, new byte[0]);
    }

    //清除配对
    public void clearPairing() {
        sendCommand(1091, new byte[0]);
    }
}
