/*
 * Frames UTWS5 commands into byte arrays with buildBytes and hands finished frames to the message
 * controller for sending. Callers pick an id from the constants and call buildSendCommand with at
 * most one byte[] payload. They then pass the result to sendCommand, which forwards it as an
 * outgoing message of type 393217.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

public class Utws5CommandBuilder extends SendCommandBuilder {
    private static final String TAG = Utws5CommandBuilder.class.getSimpleName();
    /**
     * May be null, in which case sends do nothing.
     */
    private CommMSGController msgController;

    public Utws5CommandBuilder(CommMSGController msgController) {
        this.msgController = msgController;
    }

    @Override
    public <T> byte[] buildSendCommand(int command, T... payLoad) {
        // An explicit null array gives an empty result, and no arguments gives an 8-byte frame
        // with no data. Only the first element is used, and a first element that is not a byte[]
        // throws ClassCastException to the caller.
        if (payLoad == null) {
            return new byte[0];
        }
        if (payLoad.length == 0) {
            return buildBytes(command, new byte[0]);
        }
        return buildBytes(command, (byte[]) payLoad[0]);
    }

    private static final byte GAIA_FIIO_FEATURE = (byte) 0x66;
    /**
     * Every id below is under 256, so buildBytes frames it with the CC prefix; for example, 39
     * becomes CC 27.
     */
    public static final int UTWS5_COMMAND_GET_GAIA_VERSION = 3;
    public static final int UTWS5_COMMAND_GET_DAC_FILTER = 2;

    public static final int UTWS5_COMMAND_SET_DAC_FILTER = 1;
    public static final int UTWS5_COMMAND_GET_BATTERY = 5;
    public static final int UTWS5_COMMAND_GET_FIRMWARE = 4;
    public static final int UTWS5_COMMAND_SET_DEFAULT = 6;
    public static final int UTWS5_COMMAND_SET_CLEAR_PAIRING = 7;
    public static final int UTWS5_COMMAND_SET_DUT_MODE = 8;
    public static final int UTWS5_COMMAND_SET_POWER_OFF = 9;
    public static final int UTWS5_COMMAND_GET_DAC_BALANCE = 11;
    public static final int UTWS5_COMMAND_SET_DAC_BALANCE = 10;
    public static final int UTWS5_COMMAND_SET_DAC_VOLUME = 12;
    public static final int UTWS5_COMMAND_GET_DAC_VOLUME = 13;
    public static final int UTWS5_COMMAND_SET_PROMPT_VOLUME = 14;
    public static final int UTWS5_COMMAND_GET_PROMPT_VOLUME = 15;
    public static final int UTWS5_COMMAND_SET_CALL_VOLUME = 16;
    public static final int UTWS5_COMMAND_GET_CALL_VOLUME = 17;
    public static final int UTWS5_COMMAND_SET_POWER_OFF_TIMER = 18;
    public static final int UTWS5_COMMAND_GET_POWER_OFF_TIMER = 19;
    public static final int UTWS5_COMMAND_SET_BUTTON_FUNCTION = 20;
    public static final int UTWS5_COMMAND_GET_BUTTON_FUNCTION = 21;
    public static final int UTWS5_COMMAND_SET_EQ_ENABLE = 22;
    public static final int UTWS5_COMMAND_GET_EQ_ENABLE = 23;
    public static final int UTWS5_COMMAND_SET_EQ_PARAMETER = 24;
    public static final int UTWS5_COMMAND_GET_EQ_PARAMETER = 25;
    public static final int UTWS5_COMMAND_SET_EQ_PRE = 26;
    public static final int UTWS5_COMMAND_GET_EQ_PRE = 27;
    public static final int UTWS5_COMMAND_SET_PROMPT_LANGUAGE = 28;
    public static final int UTWS5_COMMAND_GET_PROMPT_LANGUAGE = 29;
    public static final int UTWS5_COMMAND_SET_LED_ENABLE = 30;
    public static final int UTWS5_COMMAND_GET_LED_ENABLE = 31;
    public static final int UTWS5_COMMAND_SET_BT_NAME = 32;
    public static final int UTWS5_COMMAND_GET_BT_NAME = 33;
    public static final int UTWS5_COMMAND_SET_BATTERY_PROTECTION = 34;
    public static final int UTWS5_COMMAND_GET_BATTERY_PROTECTION = 35;
    public static final int UTWS5_COMMAND_SET_AMBIENT_SOUND = 36;
    public static final int UTWS5_COMMAND_GET_AMBIENT_SOUND = 37;
    public static final int UTWS5_COMMAND_SET_GAME_MODE = 38;
    public static final int UTWS5_COMMAND_GET_GAME_MODE = 39;



    /**
     * The frame is FF 03 00, the data length, 00 1D, the 16-bit command id, then the data. An id
     * below 256 (UTWS5) goes out as CC and that byte: command 5 with no data gives the 8 bytes
     * FF 03 00 00 00 1D CC 05; FW3/K7 ids go out whole (0x1801 as 18 01).
     */
    public static byte[] buildBytes(int cmdId, byte[] data) {
        // The size is the 8 header bytes plus the data, so empty data still gets a full header.
        byte[] body = new byte[data.length + 8];
        body[0] = (byte) 0xFF;
        body[1] = 3;
        body[2] = 0;
        // One byte holds the length, so data longer than 255 bytes wraps (256 is stored as 00)
        // even though all of it is copied.
        body[3] = (byte) data.length;
        body[4] = 0;
        body[5] = 29;
        // Ids above 0xFFFF lose their upper bits, since only two bytes carry the id.
        body[6] = cmdId > 0xFF ? (byte) (cmdId >> 8) : (byte) 0xCC;
        // The cast keeps the low 8 bits of the id.
        body[7] = (byte) cmdId;
        if (data.length != 0) {
            System.arraycopy(data, 0, body, 8, data.length);
        }
        return body;
    }

    @Override
    public void sendCommand(byte[] command) {
        // Does no framing; the array must already be built, e.g. by buildBytes.
        dispatchCommand(command);
    }

    private void dispatchCommand(byte[] command) {
        if (msgController != null) {
            // 393217 is the outgoing-message type given to the controller for every frame this
            // class sends.
            msgController.dispatchOutMessage(393217, command);
        }
    }
}
