/*
 * Encodes outgoing BTA30 commands. Listed codes with a single raw byte-array payload become bytes
 * through BTR3Utils.buildBytes. Everything else, including a listed code with no payload or
 * several payloads, is left to BTR3CommandBuilder.buildSendCommand. Several codes reuse numbers
 * that the other builders give to other settings: 1035 is the boot mode here but car mode in BTR3K
 * and BTR5, and 1097 is the input source where BTR3K uses it for the button setting.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.utils.BTR3Utils;

public class Bta30CommandBuilder extends BTR3CommandBuilder {

    public static final int BTA_COMMAND_SET_DAC_FILTER = 1025;
    public static final int BTA_COMMAND_GET_DAC_FILTER = 1041;
    public static final int BTA_COMMAND_SET_DAC_GAIN = 1026;
    public static final int BTA_COMMAND_GET_DAC_GAIN = 1042;
    public static final int BTA_COMMAND_SET_DAC_BALANCE = 1027;
    public static final int BTA_COMMAND_GET_DAC_BALANCE = 1043;
    public static final int BTA_COMMAND_SET_DEFAULT = 1028;
    public static final int BTA_COMMAND_SET_CODEC_ENABLE = 1031;
    public static final int BTA_COMMAND_GET_CODEC_ENABLE = 1047;
    public static final int BTA_COMMAND_GET_CODEC_BIT = 1046;
    public static final int BTA_COMMAND_GET_VERSION = 1048;
    public static final int BTA_COMMAND_SET_BOOT_MODE = 1035;
    public static final int BTA_COMMAND_GET_BOOT_MODE = 1052;
    /**
     * 1061 and 1091, like 1028 above, are writes with no matching read code here.
     */
    public static final int BTA_COMMAND_SET_POWER_OPF = 1061;
    public static final int BTA_COMMAND_SET_CLEAR_PAIRING = 1091;
    /**
     * From here down, every read code is one below its write code, e.g. 1085 reads and 1086 writes
     * the LED-off setting.
     */
    public static final int BTA_COMMAND_GET_LED_OFF = 1085;
    public static final int BTA_COMMAND_SET_LED_OFF = 1086;
    public static final int BTA_COMMAND_GET_BT_NAME = 1093;
    public static final int BTA_COMMAND_SET_BT_NAME = 1094;
    //后续的BTA指令
    public static final int BTA_COMMAND_SET_INPUT_SOURCE = 1097;
    public static final int BTA_COMMAND_GET_INPUT_SOURCE = 1096;
    public static final int BTA_COMMAND_SET_LED_PATTERN = 1099;
    public static final int BTA_COMMAND_GET_LED_PATTERN = 1098;
    public static final int BTA_COMMAND_SET_LDAC_BITRATE = 1101;
    public static final int BTA_COMMAND_GET_LDAC_BITRATE = 1100;
    public static final int BTA_COMMAND_SET_UP_SAMPLING = 1105;
    public static final int BTA_COMMAND_GET_UP_SAMPLING = 1104;
    public static final int BTA_COMMAND_SET_SPDIF_ENABLE = 1107;
    public static final int BTA_COMMAND_GET_SPDIF_ENABLE = 1106;
    public static final int BTA_COMMAND_SET_VOL_MODE = 1103;
    public static final int BTA_COMMAND_GET_VOL_MODE = 1102;
    public static final int BTA_COMMAND_SET_UAC_VERSION = 1109;
    public static final int BTA_COMMAND_GET_UAC_VERSION = 1108;


    public Bta30CommandBuilder(CommMSGController controller) {
        super(controller);
    }

    /**
     * Encodes one outgoing command; passing one byte array makes value.length 1 through the
     * generic varargs.
     */
    @Override
    public <T> byte[] buildSendCommand(int command, T... value) {
        switch (command) {
            // Labels must be distinct values. A new constant not added here takes the default
            // branch to the parent.
            case BTA_COMMAND_SET_DAC_FILTER:
            case BTA_COMMAND_GET_DAC_FILTER:
            case BTA_COMMAND_SET_DAC_GAIN:
            case BTA_COMMAND_GET_DAC_GAIN:
            case BTA_COMMAND_SET_DAC_BALANCE:
            case BTA_COMMAND_GET_DAC_BALANCE:
            case BTA_COMMAND_SET_DEFAULT:
            case BTA_COMMAND_SET_CODEC_ENABLE:
            case BTA_COMMAND_GET_CODEC_ENABLE:
            case BTA_COMMAND_GET_CODEC_BIT:
            case BTA_COMMAND_GET_VERSION:
            case BTA_COMMAND_SET_BOOT_MODE:
            case BTA_COMMAND_GET_BOOT_MODE:
            case BTA_COMMAND_SET_POWER_OPF:
            case BTA_COMMAND_SET_CLEAR_PAIRING:
            case BTA_COMMAND_GET_LED_OFF:
            case BTA_COMMAND_SET_LED_OFF:
            case BTA_COMMAND_GET_BT_NAME:
            case BTA_COMMAND_SET_BT_NAME:
            case BTA_COMMAND_SET_INPUT_SOURCE:
            case BTA_COMMAND_GET_INPUT_SOURCE:
            case BTA_COMMAND_SET_LED_PATTERN:
            case BTA_COMMAND_GET_LED_PATTERN:
            case BTA_COMMAND_SET_LDAC_BITRATE:
            case BTA_COMMAND_GET_LDAC_BITRATE:
            case BTA_COMMAND_SET_UP_SAMPLING:
            case BTA_COMMAND_GET_UP_SAMPLING:
            case BTA_COMMAND_SET_SPDIF_ENABLE:
            case BTA_COMMAND_GET_SPDIF_ENABLE:
            case BTA_COMMAND_SET_VOL_MODE:
            case BTA_COMMAND_GET_VOL_MODE:
            case BTA_COMMAND_SET_UAC_VERSION:
            case BTA_COMMAND_GET_UAC_VERSION:
                try {
                    // Only a value array of length one is encoded locally; a null array, no
                    // arguments or several arguments fall to the parent call.
                    if (value != null && value.length == 1) {
                        // For example, buildSendCommand(1101, new byte[]{2}) gives
                        // BTR3Utils.buildBytes(1101, {2}). A non-byte[] payload throws
                        // ClassCastException, caught below.
                        return BTR3Utils.buildBytes(command, (byte[]) value[0]);
                    }
                } catch (Exception e) {
                    // Failures are only printed, after which the parent builder answers the
                    // request.
                    e.printStackTrace();
                }
                return super.buildSendCommand(command, value);
            default:
                return super.buildSendCommand(command, value);
        }
    }
}
