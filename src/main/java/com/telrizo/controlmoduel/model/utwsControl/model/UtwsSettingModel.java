/*
 * Sends one-shot device actions and the rename sequence; it ignores incoming notifications and
 * runs no query. Actions use function type 0xA2 with no payload, while the CVC test and the rename
 * write with 0xA1.
 */
package com.telrizo.controlmoduel.model.utwsControl.model;

import com.telrizo.controlmoduel.model.utwsControl.listener.UtwsBaseListener;

public class UtwsSettingModel extends UtwsBaseModel {
    private static final int PACKET_MAX_NAME_LENGTH = 14;

    public UtwsSettingModel(UtwsBaseListener mListener) {
        super(mListener);
    }

    public void sendDUTCommand() {
        sendCommand(0xA2, 0x10);
    }

    public void sendRestoreCommand() {
        sendCommand(0xA2, 0x11);
    }

    public void sendClearPaired() {
        sendCommand(0xA2, 0x12);
    }

    public void sendEnterPaired() {
        sendCommand(0xA2, 0x13);
    }

    public void sendCloseDevice() {
        sendCommand(0xA2, 0x14);
    }

    public void sendCVCTest(int endMune) {
        sendCommand(0xA1, 0x15, (byte) endMune);
    }

    public void sendRename(String deviceName) {
        int endL = deviceName.length();
        // Splits the name into chunks of at most 14 characters, rounding the count up: a
        // 20-character name gives 20 / 14 = 1 plus 1 for the remainder, so the chunks are 0-14 and
        // 14-20. An empty name sends nothing.
        int packsNum = endL / PACKET_MAX_NAME_LENGTH;
        if ((endL % PACKET_MAX_NAME_LENGTH) != 0) {
            packsNum++;
        }
        String[] strArray = new String[packsNum];
        for (int i = 0; i < strArray.length; i++) {
            int endIndex = (i + 1) * PACKET_MAX_NAME_LENGTH > endL ? endL : (i + 1) * PACKET_MAX_NAME_LENGTH;
            strArray[i] = deviceName.substring(i * PACKET_MAX_NAME_LENGTH, endIndex);
        }
        for (int i = 0; i < strArray.length; i++) {
            //  strLength + index + real value
            byte[] valueArray = new byte[2 + strArray[i].length()];
            //  set strLength
            valueArray[0] = (byte) endL;
            //  set subPackage index
            valueArray[1] = (byte) i;
            //  set real value
            System.arraycopy(strArray[i].getBytes(), 0, valueArray, 2, strArray[i].length());
            // Each packet carries the full length and its own index, the layout UtwsStateModel
            // uses to rebuild the name from 0x22 notifications.
            sendCommand(0xA1, 0x22, valueArray);
        }
    }

    @Override
    public void onValueChanged(byte[] value) {

    }

    @Override
    public void queryCommand() {

    }
}
