/*
 * Drives a Bluetooth device's settings through numbered commands sent with sendCommand, and turns
 * its replies into listener callbacks. queryCommand runs queryState on the shared thread pool,
 * which sends each command in queryArray with a 150 ms gap between them. Replies arrive at
 * handleCommandMsg, which parses them, checks them and dispatches on the command type. The setters
 * send single-byte values at once. resultMaps is shared state: the decode-type reply fills it,
 * onDecodeTypeStateChanged edits it, and onDecodeStateConfirm packs it back into one byte, so a
 * confirm should come after a decode-type reply.
 */
package com.telrizo.controlmoduel.model.q5sController.model;

import android.util.ArrayMap;
import android.util.Log;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.q5sController.bean.Q5sCommand;
import com.telrizo.controlmoduel.model.q5sController.listener.Q5sStateListener;
import com.telrizo.controlmoduel.utils.BTR3Utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

public class Q5sStateModel extends Q5sModel<Q5sStateListener> {
    private static final String TAG = Q5sStateModel.class.getSimpleName();
    /**
     * Scale between slider progress (0 to 1) and the auto-off value: 0.5 maps to 15 and 1.0 maps
     * to 30.
     */
    private static final float MAX_MIN = 30f;
    private final int[] queryArray;
    /**
     * Runs off the caller's thread because it sleeps between sends. An interrupt ends the loop and
     * skips the remaining commands.
     */
    private Runnable queryState = new Runnable() {
        @Override
        public void run() {
            try {
                for (int command : queryArray) {
                    Log.i(TAG, "run: send >> " +
                            String.format("", command));
                    sendCommand(command, new byte[0]);
                    Thread.sleep(150);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };
    private boolean needLooping = false;
    /**
     * While needLooping stays true, it waits 5 s, then sends 1042 and, 200 ms later, 4.
     */
    private Runnable loopQuery = new Runnable() {
        @Override
        public void run() {
            while (needLooping) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The flag is checked again after the sleep, so a removeLoopQuery call during the
                // wait stops the loop without one more pair of sends.
                if (needLooping) {
                    sendCommand(1042, new byte[0]);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    sendCommand(4, new byte[0]);
                }
            }
        }
    };
    /**
     * Decode-type name to flag character ("0" or "1"), in the order of decodeSelecteds.
     */
    private ArrayMap<String, String> resultMaps = new ArrayMap<>();
    /**
     * Name to position in decodeSelecteds; if a name repeats, it keeps the last index.
     */
    ArrayMap<String, Integer> DecodeMaps = new ArrayMap<>();
    String[] decodeSelecteds;

    public Q5sStateModel(Q5sStateListener listener, CommMSGController controller, boolean isTc) {
        super(listener, controller, isTc);
        if (isTc) {
            queryArray = new int[]{};
            decodeSelecteds = new String[]{"", "", "", "", "", ""};
        } else {
            queryArray = new int[]{};
            decodeSelecteds = new String[]{"", "", "", "", "", ""};
        }
        for (int i = 0; i < decodeSelecteds.length; i++) {
            DecodeMaps.put(decodeSelecteds[i], i);
        }
    }

    @Override
    public void queryCommand() {
        cachedThreadPool.execute(queryState);
    }

    @Override
    public void handleCommandMsg(String command) {
        try {
            // Parsing, validation and every branch below run inside one try, so a bad payload such
            // as non-hex text is printed and dropped rather than thrown.
            Q5sCommand q5sCommand = getCommand(command);
            if (checkCommand(q5sCommand)) {
                if (checkListener()) {
                    String decodeType = null;
                    Log.i(TAG, "handleCommandMsg: " + q5sCommand);
                    String commandType = q5sCommand.commandType;
                    // dispatch on the hash of the command type, then confirm with equals
                    switch (commandType.hashCode()) {
                        case 51559:
                            if (commandType.equals("")) {
                                q5sListener.onUpdateLedRm(q5sCommand.payLoadMsg.equals("")
                                        ? 0 : 1);
                            }
                            break;
                        case 49841:
                            if (commandType.equals("")) {
                                q5sListener.onUpdateLedEnable(q5sCommand.payLoadMsg.equals(""));
                            }
                            break;
                        case 51560:
                            if (commandType.equals("")) {
                                q5sListener.onUpdateChargeRm(q5sCommand.payLoadMsg.equals("")
                                        ? 0 : 1);
                            }
                            break;
                        case 51544:
                            if (commandType.equals("")) {
                                q5sListener.onUpdateChargeEnable(q5sCommand.payLoadMsg.equals(""));
                            }
                            break;
                        case 51541:
                            // The payload is hex, so "3C" gives 60. Values from 0 to 99 fall into
                            // five bands of 20 (levels 0 to 4), and 60 gives level 3. Any value
                            // outside 0 to 99, such as 100, keeps the default level 5.
                            if (commandType.equals("")) {
                                int battery = Integer.valueOf(
                                        new BigInteger(q5sCommand.payLoadMsg, 16).toString(10));
                                int batteryLevel = 5;
                                if (battery >= 0 && battery < 20) {
                                    batteryLevel = 0;
                                } else if (battery >= 20 && battery < 40) {
                                    batteryLevel = 1;
                                } else if (battery >= 40 && battery < 60) {
                                    batteryLevel = 2;
                                } else if (battery >= 60 && battery < 80) {
                                    batteryLevel = 3;
                                } else if (battery >= 80 && battery < 100) {
                                    batteryLevel = 4;
                                }
                                q5sListener.onUpdateBattery(battery, batteryLevel);
                            }
                            break;
                        case 51543:
                            if (commandType.equals("")) {
                                if (q5sCommand.payLoadMsg.equals("")) {
                                    decodeType = BTR3Utils.decodTypeNames[6];
                                } else if (q5sCommand.payLoadMsg.equals("")) {
                                    decodeType = isQ5sTc ? "APTX Adaptive" : BTR3Utils.decodTypeNames[5];
                                } else {
                                    // Any other payload is read as a decimal number and turned
                                    // into an index into decodTypeNames through getDecodIndex.
                                    decodeType = BTR3Utils.decodTypeNames[BTR3Utils
                                            .getDecodIndex(Integer.valueOf(q5sCommand.payLoadMsg))];
                                }
                                q5sListener.onUpdateDecode(decodeType);
                            }
                            break;
                        case 51547:
                            if (commandType.equals("")) {
                                // Only a 4-character payload is used: each byte is read as hex and
                                // the two decimals are joined, so "0102" gives "12". Other lengths
                                // send no update.
                                if (q5sCommand.payLoadMsg.length() == 4) {
                                    int v1 = Integer.valueOf(q5sCommand.payLoadMsg.substring(0, 2), 16);
                                    int v2 = Integer.valueOf(q5sCommand.payLoadMsg.substring(2), 16);
                                    q5sListener.onUpdateVersion(v1 + "" + v2);
                                }
                            }
                            break;
                        case 51558:
                            if (commandType.equals("")) {
                                // The payload is hex, so "1E" gives an auto-off value of 30. A
                                // value too large for an int throws and is caught below.
                                String autoOffValue = new BigInteger(q5sCommand.payLoadMsg, 16).toString(10);
                                q5sListener.onUpdateAutoOffValue(Integer.valueOf(autoOffValue));
                            }
                            break;
                        case 51546:
                            if (commandType.equals("")) {
                                Log.i(TAG, "handleCommandMsg: payload >>> " + q5sCommand.payLoadMsg);
                                String binaryString = BTR3Utils.bytes2BinaryStr(BTR3Utils.HexStringToBinary(q5sCommand.payLoadMsg));
                                // The first two bits of the binary string are dropped, matching
                                // the two leading zeros that onDecodeStateConfirm puts back. Each
                                // remaining bit is stored against the decodeSelecteds name at the
                                // same position. If more bits remain than there are names, the
                                // index goes out of bounds and the outer catch ends the update
                                // before the listener is called.
                                String value1 = binaryString.substring(2);
                                Log.i("", " value : " + binaryString + " -value1 :  " + value1);
                                char[] choose = value1.toCharArray();
                                if (choose != null && choose.length > 0) {
                                    for (int j = 0; j < choose.length; j++) {
                                        resultMaps.put(decodeSelecteds[j], String.valueOf(choose[j]));
                                    }
                                }
                                q5sListener.onReceiveDecodeType(resultMaps);
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLedRm(int value) {
        sendCommand(1036, new byte[]{(byte) value});
    }

    public void setLedEnable(boolean enable) {
        sendCommand(10, new byte[]{(byte) (enable ? 1 : 0)});
    }

    public void setChargeRm(int value) {
        sendCommand(1037, new byte[]{(byte) value});
    }

    public void setChargeEnable(boolean enable) {
        sendCommand(9, new byte[]{(byte) (enable ? 1 : 0)});
    }

    /**
     * A progress outside 0 to 1 sends nothing. Otherwise 0.5 becomes 15. A result of 0 is sent as
     * 0xff instead of 0.
     */
    public void setPowerOffValueByProgress(float progress) {
        if (progress < 0 || progress > 1) {
            return;
        }
        int value = (int) (progress * MAX_MIN);
        sendCommand(1035, new byte[]{(byte) (value == 0 ? 0xff : value)});
    }

    public void queryDecodeState() {
        sendCommand(7, new byte[]{});
    }

    /**
     * Changes only the local map; nothing is sent until onDecodeStateConfirm. The first two
     * branches set two fixed keys together, and any other type sets only its own entry.
     */
    public void onDecodeTypeStateChanged(String type, boolean checked) {
        if (type.equals("") && checked) {
            resultMaps.put("", checked ? "" : "");
            resultMaps.put("", checked ? "" : "");
        } else if (type.equals("") && !checked) {
            resultMaps.put("", checked ? "" : "");
            resultMaps.put("", checked ? "" : "");
        } else {
            resultMaps.put(type, checked ? "" : "");
        }
    }

    public void onDecodeStateConfirm() {
        // Builds an 8-character binary string: two zero bits followed by one flag per key, in key
        // order. Flags 1,0,1,1,0,1 give "00101101", which is 45, or 0x2d.
        StringBuilder builder = new StringBuilder();
        builder.append(0);
        builder.append(0);
        String[] keys;
        if (isQ5sTc) {
            keys = new String[]{"", "", "", "", "", ""};
        } else {
            keys = new String[]{"", "", "", "", "", ""};
        }
        // Each key must already hold a binary digit in resultMaps. A missing key appends "null",
        // and parseInt then throws a NumberFormatException that is not caught here.
        for (int i = 0; i < keys.length; i++) {
            builder.append(resultMaps.get(keys[i]));
        }
        int ke = Integer.parseInt(builder.toString(), 2);
        // Converting to hex and back gives the same number. The two leading zeros keep it under
        // 64, so the byte cast cannot make it negative.
        String strHex = Integer.toHexString(ke);
        byte value = (byte) Integer.parseInt(strHex, 16);
        Log.i("", "onConfirm: ke : " + ke + " - builder : " + builder.toString()
                + " - strHex : " + strHex + " byte hex : " + value);
        sendCommand(5, new byte[]{value});
    }

    public void shutDownDevice() {
        sendCommand(1026, new byte[0]);
    }

    public boolean renameDevice( String deviceName) {
        // The limit of 30 applies to the UTF-8 byte count, not to characters, so a multi-byte
        // character uses up more of it.
        byte[] nameBytes = deviceName.getBytes(StandardCharsets.UTF_8);
        if (nameBytes.length > 30) {
            Log.e(TAG, "rename: over length !");
            return false;
        }
        // Frame layout: 0xFF, the name length, the name bytes, then 0xFF. For example, "AB"
        // becomes FF 02 41 42 FF.
        byte[] sendResult = new byte[nameBytes.length + 3];
        sendResult[0] = (byte) 0xFF;
        sendResult[1] = (byte) nameBytes.length;
        sendResult[sendResult.length - 1] = (byte) 0xFF;
        for (int i = 2; i < sendResult.length - 1; i++) {
            sendResult[i] = nameBytes[i - 2];

        }

        // Sent through the controller singleton with a different second argument for the Tc
        // variant. If there is no instance, nothing is sent, but the method still returns true.
        if (CommMSGController.getmInstance() != null) {
            if (isQ5sTc) {
                CommMSGController.getmInstance().sendInBoxMessage(327681, 1084, 0xFFFFFFFF, sendResult);
            } else {
                CommMSGController.getmInstance().sendInBoxMessage(327681, 1066, 0xFFFFFFFF, sendResult);
            }
        }
        return true;
    }
    public void restoreDevice() {
        sendCommand(1028, new byte[0]);
    }

    public void removeLoopQuery() {
        needLooping = false;
    }

    /**
     * The inverse of the slider scaling: a value of 15 gives 0.5. A value of 0xff sent for zero
     * would come back as more than 1.
     */
    public float getPowerOffProgressByValue(int value) {
        return value / MAX_MIN;
    }

    /**
     * Uses the same scaling as setPowerOffValueByProgress but keeps 0 as 0 rather than turning it
     * into 0xff. A progress outside 0 to 1 gives 0.
     */
    public int getPowerOffValueBySliderProgress(float progress) {
        if (progress < 0 || progress > 1) {
            return 0;
        }
        return (int) (progress * MAX_MIN);
    }
}
