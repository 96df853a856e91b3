/*
 * Collects the command codes for this device and builds frames entirely through
 * BTR3CommandBuilder, since it overrides nothing; the constants are plain values that callers pass
 * as the command type. Set and query codes are not linked by one fixed offset: DAC filter pairs
 * 0x0401 with 0x0411, while LED off pairs 0x043e with 0x043d.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

public class K9CommandBuilder extends BTR3CommandBuilder {

    /**
     * Setting codes. The value 0x0449 names the input source here, while LC_BT2CommandBuilder uses
     * the same value for SET_BUTTONSEL, so one number stands for different settings in different
     * builder classes.
     */
    public static final int K9_COMMAND_SET_DAC_FILTER = 0x0401;
    public static final int K9_COMMAND_SET_DAC_GAIN = 0x0402;
    public static final int K9_COMMAND_SET_DAC_BALANCE = 0x0403;
    public static final int K9_COMMAND_SET_DEFAULT = 0x0404;
    public static final int K9_COMMAND_SET_CODEC_ENABLE = 0x0407;
    public static final int K9_COMMAND_SET_EQ_ENABLE = 0x0408;
    public static final int K9_COMMAND_SET_EQ_PARAMETER = 0x0409;
    public static final int K9_COMMAND_SET_EQ_PRE = 0x0423;
    public static final int K9_COMMAND_SET_CLOSE = 0x0425;
    public static final int K9_COMMAND_SET_LED_OFF = 0x043e;
    public static final int K9_COMMAND_SET_VOL_MUTE = 0x044b;
    public static final int K9_COMMAND_SET_INPUT_SOURCE = 0x0449;
    public static final int K9_COMMAND_SET_SIMULT = 0x044e;
    public static final int K9_COMMAND_SET_MQA = 0x0450;
    public static final int K9_COMMAND_SET_BT_NAME = 0x0446;
    public static final int K9_COMMAND_SET_CLEAR_PAIRING = 0x0443;

    /**
     * Query codes. From 0x043d upward, each query sits one below its matching setting code, for
     * example 0x044f and 0x0450 for MQA.
     */
    public static final int K9_COMMAND_GET_DAC_FILTER = 0x0411;
    public static final int K9_COMMAND_GET_DAC_GAIN = 0x0412;
    public static final int K9_COMMAND_GET_DAC_BALANCE = 0x0413;
    public static final int K9_COMMAND_GET_CODEC_BIT = 0x0416;
    public static final int K9_COMMAND_GET_CODEC_ENABLE = 0x0417;
    public static final int K9_COMMAND_GET_FIRWARE = 0x0418;
    public static final int K9_COMMAND_GET_EQ_ENABLE = 0x0419;
    public static final int K9_COMMAND_GET_EQ_PARAMETER = 0x041a;
    public static final int K9_COMMAND_GET_EQ_PRE = 0x0435;
    public static final int K9_COMMAND_GET_LED_OFF = 0x043d;
    public static final int K9_COMMAND_GET_INPUT_SOURCE = 0x0448;
    public static final int K9_COMMAND_GET_VOL_MUTE = 0x044a;
    public static final int K9_COMMAND_GET_SIMULT = 0x044d;
    public static final int K9_COMMAND_GET_MQA = 0x044f;
    public static final int K9_COMMAND_GET_BT_NAME = 0x0445;

    /**
     * Passes the controller straight to BTR3CommandBuilder; nothing is stored in this class.
     */
    public K9CommandBuilder(CommMSGController msgController) {
        super(msgController);
    }
}
