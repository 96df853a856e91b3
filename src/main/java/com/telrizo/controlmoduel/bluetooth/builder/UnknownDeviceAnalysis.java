/*
 * Identifies which device sent a reply by hex-encoding the raw bytes, cutting a command type and a
 * payload out of that text, and mapping the payload's last two characters to an integer device
 * type. getDeviceType drives the flow through bytesToHexString and then getCommand, and it returns
 * -1 for no match or any failure.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import android.util.Log;

import com.telrizo.controlmoduel.model.btr3kcontrol.bean.Btr3kCommand;

import java.util.Objects;

public class UnknownDeviceAnalysis {
    private static final String TAG = UnknownDeviceAnalysis.class.getSimpleName();

    /**
     * Two-character codes compared with the tail of a six-character payload; getDeviceType maps D7
     * to 4, D6 to 3, D1 to 5, D2 to 6 and D4 to 9.
     */
    private static final String DEVICE_BTR3K = "D1";
    private static final String DEVICE_LCBT2 = "D2";
    private static final String DEVICE_M15 = "D3";
    private static final String DEVICE_BTA30 = "D4";
    private static final String DEVICE_BTR3 = "D5";
    private static final String DEVICE_EH3 = "D6";
    private static final String DEVICE_BTR5 = "D7";
    private static final String DEVICE_Q5S = "D8";
    private static final String DEVICE_K9PRO = "D9";
    private static final String DEVICE_Q5STC = "DA";

    public int getDeviceType(int len, byte[] bytes){
        Log.i(TAG, "getDeviceType: length : " + len);
        try {
            String originHex = bytesToHexString(len, bytes);
            Btr3kCommand btr3kCommand = getCommand(originHex);
            if (btr3kCommand != null) {
                // commandType is three hex characters, so 418 parses to 0x418 and passes the check
                // below.
                int btCommandType = Integer.valueOf(btr3kCommand.commandType, 16);
                if (btCommandType == 0x418 && btr3kCommand.payLoadMsg != null && btr3kCommand.payLoadMsg.length() == 6) {
                    Log.i(TAG, "handleMessage: "+ btr3kCommand.payLoadMsg);
                    // substring(4) keeps the last two characters, e.g. payload 0000D7 gives D7 and
                    // type 4.
                    String targetType = btr3kCommand.payLoadMsg.substring(4);
                    if (Objects.equals(targetType, DEVICE_BTR5)) {
                        Log.i(TAG, "getDeviceType: detect BTR5");
                        return 4;
                    } else if (Objects.equals(targetType, DEVICE_EH3)) {
                        Log.i(TAG, "getDeviceType: detect EH3");
                        return 3;
                    }else if (Objects.equals(targetType, DEVICE_BTR3K)) {
                        Log.i(TAG, "getDeviceType: detect BTR3K");
                        return 5;
                    }else if (Objects.equals(targetType, DEVICE_LCBT2)) {
                        Log.i(TAG, "getDeviceType: detect LCBT2");
                        return 6;
                    }else if (Objects.equals(targetType, DEVICE_BTA30)) {
                        Log.i(TAG, "getDeviceType: detect BTA30");
                        return 9;
                    }
                }
            } else {
                Log.e(TAG, "handleMessage command is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private Btr3kCommand getCommand(String originHex) throws Exception {
        if (originHex == null) {
            return null;
        }
        String HEADER = "FF";
        if (!originHex.startsWith(HEADER)) {
            return null;
        }
        // More than 11 characters are needed because the body starts at index 11, which is the
        // second hex digit of the sixth byte.
        if (originHex.length() <= 11) {
            return null;
        }
        Btr3kCommand btr3kCommand = new Btr3kCommand();
        String body = originHex.substring(11, originHex.length());
        String COMMAND_TYPE = "A8";
        if (!body.startsWith(COMMAND_TYPE)) {
            return null;
        }
        // Body characters 0-1 are A8, 2-4 the type, 5-6 are skipped and 7 onward is the payload. A
        // shorter body makes substring throw, which getDeviceType reports as -1. A six-character
        // payload means 24 hex characters, i.e. 12 bytes.
        btr3kCommand.commandType = body.substring(2, 5);
        btr3kCommand.payLoadMsg = body.substring(7, body.length());
        return btr3kCommand;
    }

    private String bytesToHexString(int lenth, byte[] bytes) {
        String hex = "";
        // Only the first lenth bytes are read; a lenth past the array end throws, and
        // getDeviceType catches it.
        for (int i = 0; i < lenth; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes ff, not ffffffff. Single
            // digits are zero-padded, so 0x0A gives 0A.
            String temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            hex += temp.toUpperCase();
        }
        return hex;
    }

}
