/*
 * Encodes outgoing BTR3K commands. Each constant is a numeric command code, and buildSendCommand
 * turns a code plus one raw byte-array payload into bytes through BTR3Utils.buildBytes. Codes not
 * in its case list go to BTR3CommandBuilder.buildSendCommand instead. Listed codes called without
 * exactly one payload argument also go there. Reading and writing one setting use two separate
 * codes, such as 1042 to read and 1026 to write the DAC gain, and a few codes exist only as writes
 * or only as reads.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.utils.BTR3Utils;

public class BTR3KCommandBuilder extends BTR3CommandBuilder {
    //数字滤波
    public static final int BTR3K_COMMAND_GET_DAC_FILTER = 1041;
    public static final int BTR3K_COMMAND_SET_DAC_FILTER = 1025;
    //DAC音量
    public static final int BTR3K_COMMAND_GET_DAC_GAIN = 1042;
    public static final int BTR3K_COMMAND_SET_DAC_GAIN = 1026;
    //DAC平衡
    public static final int BTR3K_COMMAND_GET_DAC_BALANCE = 1043;
    public static final int BTR3K_COMMAND_SET_DAC_BALANCE = 1027;
    //恢复出厂设置
    public static final int BTR3K_COMMAND_SET_DEFAULT = 1028;
    //切换充电模式
    public static final int BTR3K_COMMAND_SET_CHARGE_ENABLE = 1029;
    public static final int BTR3K_COMMAND_GET_CHARGE_ENABLE = 1045;
    //音量步长
    public static final int BTR3K_COMMAND_SET_TONEVOL = 1030;
    public static final int BTR3K_COMMAND_GET_TONEVOL = 1055;
    //切换解码模式
    public static final int BTR3K_COMMAND_SET_CODEC_ENABLE = 1031;
    public static final int BTR3K_COMMAND_GET_CODEC_ENABLE = 1047;
    public static final int BTR3K_COMMAND_GET_CODEC_BIT = 1046;
    /**
     * Read-only code: no matching set code is declared for the firmware version.
     */
    public static final int BTR3K_COMMAND_GET_FIRMWARE_VERSION = 1048;
    //EQ 开关
    public static final int BTR3K_COMMAND_SET_EQ_ENABLE = 1032;
    public static final int BTR3K_COMMAND_GET_EQ_ENABLE = 1049;
    //EQ配置参数
    public static final int BTR3K_COMMAND_SET_EQ_PARAMETER = 1033;
    public static final int BTR3K_COMMAND_GET_EQ_PARAMETER = 1050;
    //EQ配置组
    public static final int BTR3K_COMMAND_SET_EQ_PARAMETER_GROUP = 1034;
    public static final int BTR3K_COMMAND_GET_EQ_PARAMETER_GROUP = 1051;
    //车载模式
    public static final int BTR3K_COMMAND_SET_CARMODE = 1035;
    public static final int BTR3K_COMMAND_GET_CARMODE = 1052;
    /**
     * Charge RM pair: 1037 writes it and 1054 reads it.
     */
    public static final int BTR3K_COMMAND_SET_CHARGE_RM = 1037;
    public static final int BTR3K_COMMAND_GET_CHARGE_RM = 1054;

    /**
     * Carries a BTR5 prefix but belongs to this class. Its value 1067 equals
     * BTR5CommandBuilder.BTR5_COMMAND_SET_HPVOL, and no matching get code is declared here.
     */
    public static final int BTR5_COMMAND_SET_HPVOL = 1067;
    public static final int BTR3K_COMMAND_SET_EQ_PRE = 1059;
    public static final int BTR3K_COMMAND_GET_EQ_PRE = 1077;
    public static final int BTR3K_COMMAND_SET_AUTOT_OFF = 1060;
    public static final int BTR3K_COMMAND_SET_CLOSE_DEVICE = 1061;
    public static final int BTR3K_COMMAND_GET_TONETEST = 1066;
    public static final int BTR3K_COMMAND_SET_BTUSBSEL = 1065;
    public static final int BTR3K_COMMAND_GET_BATTERY = 1044;
    public static final int BTR3K_COMMAND_GET_AUTOT_OFF = 1078;
    public static final int BTR3K_COMMAND_GET_BTUSBSEL = 1082;
    /**
     * From here on, each read code sits one below its write code, as 1083 reads and 1084 writes
     * the inline control. Clear pairing (1091), EQ support (1095) and output mode (1092) have no
     * partner.
     */
    public static final int BTR3K_COMMAND_SET_INLINE_CTRL = 1084;
    public static final int BTR3K_COMMAND_GET_INLINE_CTRL = 1083;
    public static final int BTR3K_COMMAND_SET_LED_OFF = 1086;
    public static final int BTR3K_COMMAND_GET_LED_OFF = 1085;
    public static final int BTR3K_COMMAND_SET_DAC_WORK_MODE = 1088;
    public static final int BTR3K_COMMAND_GET_DAC_WORK_MODE = 1087;
    public static final int BTR3K_COMMAND_SET_CALL_VOLUME = 1090;
    public static final int BTR3K_COMMAND_GET_CALL_VOLUME = 1089;
    public static final int BTR3K_COMMAND_SET_CLEAR_PAIRING = 1091;
    public static final int BTR3K_COMMAND_GET_BT_RENAME = 1093;
    public static final int BTR3K_COMMAND_SET_BT_RENAME = 1094;
    public static final int BTR3K_COMMAND_GET_EQ_SUPPORT = 1095;
    public static final int BTR3K_COMMAND_GET_BUTTONSEL = 1096;
    public static final int BTR3K_COMMAND_SET_BUTTONSEL = 1097;
    public static final int BTR3K_COMMAND_GET_OUTPUT_MODE = 1092;


    public BTR3KCommandBuilder(CommMSGController controller) {
        super(controller);
    }

    /**
     * Encodes one outgoing command. With the generic varargs, a caller passing a single byte array
     * gets value.length 1 and the array in value[0].
     */
    @Override
    public <T> byte[] buildSendCommand(int command, T... value) {
        switch (command) {
            // Every label here must be a distinct value, so a new constant reusing a listed code
            // will not compile. A new code left out of this list takes the default branch to the
            // parent.
            case BTR3K_COMMAND_GET_DAC_FILTER:
            case BTR3K_COMMAND_SET_DAC_FILTER:
            case BTR3K_COMMAND_GET_DAC_GAIN:
            case BTR3K_COMMAND_SET_DAC_GAIN:
            case BTR3K_COMMAND_GET_DAC_BALANCE:
            case BTR3K_COMMAND_SET_DAC_BALANCE:
            case BTR3K_COMMAND_SET_DEFAULT:
            case BTR3K_COMMAND_GET_BATTERY:
            case BTR3K_COMMAND_GET_CHARGE_ENABLE:
            case BTR3K_COMMAND_SET_CHARGE_ENABLE:
            case BTR3K_COMMAND_GET_CODEC_ENABLE:
            case BTR3K_COMMAND_SET_CODEC_ENABLE:
            case BTR3K_COMMAND_GET_CODEC_BIT:
            case BTR3K_COMMAND_GET_FIRMWARE_VERSION:
            case BTR3K_COMMAND_SET_EQ_ENABLE:
            case BTR3K_COMMAND_GET_EQ_ENABLE:
            case BTR3K_COMMAND_SET_EQ_PARAMETER:
            case BTR3K_COMMAND_GET_EQ_PARAMETER:
            case BTR3K_COMMAND_SET_EQ_PARAMETER_GROUP:
            case BTR3K_COMMAND_GET_EQ_PARAMETER_GROUP:
            case BTR3K_COMMAND_SET_CARMODE:
            case BTR3K_COMMAND_GET_CARMODE:
            case BTR3K_COMMAND_SET_CHARGE_RM:
            case BTR3K_COMMAND_GET_CHARGE_RM:
            case BTR3K_COMMAND_GET_TONEVOL:
            case BTR3K_COMMAND_SET_TONEVOL:
            case BTR5_COMMAND_SET_HPVOL:
            case BTR3K_COMMAND_SET_EQ_PRE:
            case BTR3K_COMMAND_GET_EQ_PRE:
            case BTR3K_COMMAND_SET_AUTOT_OFF:
            case BTR3K_COMMAND_SET_CLOSE_DEVICE:
            case BTR3K_COMMAND_GET_TONETEST:
            case BTR3K_COMMAND_SET_BTUSBSEL:
            case BTR3K_COMMAND_GET_AUTOT_OFF:
            case BTR3K_COMMAND_GET_BTUSBSEL:
            case BTR3K_COMMAND_SET_INLINE_CTRL:
            case BTR3K_COMMAND_GET_INLINE_CTRL:
            case BTR3K_COMMAND_SET_LED_OFF:
            case BTR3K_COMMAND_GET_LED_OFF:
            case BTR3K_COMMAND_GET_DAC_WORK_MODE:
            case BTR3K_COMMAND_SET_DAC_WORK_MODE:
            case BTR3K_COMMAND_GET_CALL_VOLUME:
            case BTR3K_COMMAND_SET_CALL_VOLUME:
            case BTR3K_COMMAND_SET_CLEAR_PAIRING:
            case BTR3K_COMMAND_GET_OUTPUT_MODE:
            case BTR3K_COMMAND_GET_BT_RENAME:
            case BTR3K_COMMAND_SET_BT_RENAME:
            case BTR3K_COMMAND_GET_EQ_SUPPORT:
            case BTR3K_COMMAND_GET_BUTTONSEL:
            case BTR3K_COMMAND_SET_BUTTONSEL:
                try {
                    // Only a single payload is encoded locally. A null array, zero arguments or
                    // two or more arguments skip to the parent call below.
                    if (value != null && value.length == 1) {
                        // The cast needs value[0] to be a byte[]. Calling buildSendCommand(1026,
                        // new byte[]{5}) hands 1026 and that array to buildBytes, while an Integer
                        // payload throws ClassCastException here.
                        return BTR3Utils.buildBytes(command, (byte[]) value[0]);
                    }
                } catch (Exception e) {
                    // Any exception from the cast or from buildBytes is only printed; control then
                    // falls through to the parent builder instead of failing the call.
                    e.printStackTrace();
                }
                // Reached on a wrong payload shape or after a caught exception, so the parent
                // decides what those requests produce.
                return super.buildSendCommand(command, value);
            default:
                return super.buildSendCommand(command, value);
        }
    }

}
