/*
 * Turns Q5 action numbers into command bytes and hands finished bytes to the controller as message
 * 393217. Actions 0 to 5 are queries that need no argument and return fixed Q5Command arrays.
 * Actions 6 to 10 are settings that need exactly one argument; they are either looked up in
 * Q5Command or assembled as a short frame that starts with 0x80 and ends with 0xfe. Building and
 * sending are separate calls, and sendCommand forwards whatever bytes it is given without checking
 * them.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import com.telrizo.controlmoduel.bluetooth.constant.Q5Command;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.utils.LogUtil;

public class Q5SendCommandBuilder extends SendCommandBuilder {
    private static final String TAG = "Q5SendCommandBuilder";

    static {
        // Runs once when the class loads, registering TAG with LogUtil before the first log call
        // in buildSendCommand.
        LogUtil.addLogKey(TAG, true);
    }

    private CommMSGController msgController;

    public Q5SendCommandBuilder(CommMSGController msgController) {
        this.msgController = msgController;
    }

    @Override
    public <T> byte[] buildSendCommand(int action, T... data) {
        LogUtil.e(TAG, "buildSendCommand", "type = " + action);
        // Setting arguments are cast without checking: 6 and 7 need a String, 10 a Boolean, and 8
        // and 9 an Integer. A wrong type throws ClassCastException, and a null Boolean or Integer
        // throws NullPointerException on unboxing; neither is caught here.
        switch (action) {
            case 0:
                return buildQueryChargeInterfaceCommand();
            case 1:
                return buildQueryBatteryLevelCommand();
            case 2:
                return buildQueryWaveFilterCommand();
            case 3:
                return buildQueryChannelBalanceCommand();
            case 4:
                return buildQueryAutoShutDownCommand();
            case 5:
                return buildQueryRGBLAMCommand();
            case 6:
                if (data != null && data.length == 1) {
                    return buildSetChargeInterfaceCommand((String) data[0]);
                }
                break;
            case 10:
                if (data != null && data.length == 1) {
                    return buildSetRGBLAMCommand((Boolean) data[0]);
                }
                break;
            case 7:
                if (data != null && data.length == 1) {
                    return buildSetWaveFilterCommand((String) data[0]);
                }
                break;
            case 9:
                if (data != null && data.length == 1) {
                    return buildSetAutoDownCommand((Integer) data[0]);
                }
                break;
            case 8:
                if (data != null && data.length == 1) {
                    return buildSetChannelBalanceCommand((Integer) data[0]);
                }
                break;
        }
        // Unknown actions, and settings without exactly one argument, return an empty array. The
        // charge and wave filter builders can return null instead, so callers must handle both.
        return new byte[]{};
    }

    @Override
    public void sendCommand(byte[] command) {
        dispatchCommand(command);
    }

    /**
     * With no controller, the bytes are dropped silently.
     */
    private void dispatchCommand(byte[] data) {
        if (msgController != null) {
            msgController.dispatchOutMessage(393217, data);
        }
    }

    private byte[] buildQueryChargeInterfaceCommand() {
        // The query builders return the Q5Command array itself; no copy is made in this class.
        return Q5Command.QUERY_USB_CHARGE;
    }

    private byte[] buildQueryBatteryLevelCommand() {
        return Q5Command.QUERY_BATTERY_LEVEL;
    }

    private byte[] buildQueryWaveFilterCommand() {
        return Q5Command.QUERY_WAVE_FILTER;
    }

    private byte[] buildQueryChannelBalanceCommand() {
        return Q5Command.QUERY_CHANNEL_BALANCE;
    }

    private byte[] buildQueryAutoShutDownCommand() {
        return Q5Command.QUERY_AUTO_SHUTDOWN;
    }

    private byte[] buildQueryRGBLAMCommand() {
        return Q5Command.QUERY_RGB_LAMP;
    }

    /**
     * Accepts only "01" and "02"; null, empty or any other string yields null.
     */
    private byte[] buildSetChargeInterfaceCommand(String flag) {
        LogUtil.e(TAG, "buildSetChargeInterfaceCommand", "flag = " + flag);
        if (flag != null && !"".equals(flag)) {
            if (flag.equals("01")) {
                return Q5Command.SET_CHARGE_BOTTOM;
            } else if (flag.equals("02")) {
                return Q5Command.SET_CHARGE_LEFT;
            }
        }
        return null;
    }

    private byte[] buildSetRGBLAMCommand(boolean open) {
        if (!open) {
            return Q5Command.SET_RGB_LAMP_CLOSEED;
        } else {
            return Q5Command.SET_RGB_LAMP_OPENED;
        }
    }

    private byte[] buildSetAutoDownCommand(int time) {
        // Frame layout is 80 08 value fe. The value is 5 × time for time 1 to 6, e.g. time 3 gives
        // 0x0f (15), and any other time leaves 0x00.
        byte[] data = new byte[]{
                (byte) 0x80,
                (byte) 0x08,
                (byte) 0x00,
                (byte) 0xfe
        };
        switch (time) {
            case 1:
                data[2] = (byte) 0x05;
                break;
            case 2:
                data[2] = (byte) 0x0a;
                break;
            case 3:
                data[2] = (byte) 0x0f;
                break;
            case 4:
                data[2] = (byte) 0x14;
                break;
            case 5:
                data[2] = (byte) 0x19;
                break;
            case 6:
                data[2] = (byte) 0x1e;
                break;
        }
        return data;
    }

    private byte[] buildSetChannelBalanceCommand(int balance) {
        // Frame layout is 80 04 side value fe, with balance 10 as the centre (00 00). Below 10,
        // byte 2 becomes 0x01 and byte 3 is 10 − balance, e.g. 7 gives 01 03. From 10 to 20, byte
        // 2 stays 0x00 and byte 3 is balance − 10, e.g. 15 gives 00 05.
        byte[] data = new byte[]{
                (byte) 0x80,
                (byte) 0x04,
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0xfe
        };
        // Out-of-range input still returns a frame: a negative balance gives 01 00, and anything
        // above 20 gives 00 00.
        if (balance < 10) {
            data[2] = (byte) 0x01;
            switch (balance) {
                case 0:
                    data[3] = (byte) 0x0a;
                    break;
                case 1:
                    data[3] = (byte) 0x09;
                    break;
                case 2:
                    data[3] = (byte) 0x08;
                    break;
                case 3:
                    data[3] = (byte) 0x07;
                    break;
                case 4:
                    data[3] = (byte) 0x06;
                    break;
                case 5:
                    data[3] = (byte) 0x05;
                    break;
                case 6:
                    data[3] = (byte) 0x04;
                    break;
                case 7:
                    data[3] = (byte) 0x03;
                    break;
                case 8:
                    data[3] = (byte) 0x02;
                    break;
                case 9:
                    data[3] = (byte) 0x01;
                    break;
            }
        } else {
            switch (balance) {
                case 10:
                    data[3] = (byte) 0x00;
                    break;
                case 11:
                    data[3] = (byte) 0x01;
                    break;
                case 12:
                    data[3] = (byte) 0x02;
                    break;
                case 13:
                    data[3] = (byte) 0x03;
                    break;
                case 14:
                    data[3] = (byte) 0x04;
                    break;
                case 15:
                    data[3] = (byte) 0x05;
                    break;
                case 16:
                    data[3] = (byte) 0x06;
                    break;
                case 17:
                    data[3] = (byte) 0x07;
                    break;
                case 18:
                    data[3] = (byte) 0x08;
                    break;
                case 19:
                    data[3] = (byte) 0x09;
                    break;
                case 20:
                    data[3] = (byte) 0x0a;
                    break;
            }
        }
        return data;
    }

    private byte[] buildSetWaveFilterCommand(String num) {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric string, and
        // numbers outside 1 to 5 return null.
        switch (Integer.valueOf(num)){
            case 1:
                return Q5Command.SET_WAVE_FILTER_1;
            case 2:
                return Q5Command.SET_WAVE_FILTER_2;
            case 3:
                return Q5Command.SET_WAVE_FILTER_3;
            case 4:
                return Q5Command.SET_WAVE_FILTER_4;
            case 5:
                return Q5Command.SET_WAVE_FILTER_5;
        }
        return null;
    }
}
