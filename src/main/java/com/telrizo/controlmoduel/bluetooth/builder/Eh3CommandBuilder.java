/*
 * Encodes outgoing EH3 commands, whose codes are written in hex but share the numeric space of the
 * other builders. 0x0418 is 1048, the value BTR5CommandBuilder uses for its version read, while
 * 0x0401 is 1025, BTR5's DAC filter write. buildSendCommand sends listed codes with one raw
 * byte-array payload through BTR3Utils.buildBytes and leaves anything else to
 * BTR3CommandBuilder.buildSendCommand.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.utils.BTR3Utils;

/**
 * EH3的指令
 */

public class Eh3CommandBuilder extends BTR3CommandBuilder {
    private static final String TAG = "Eh3CommandBuilder";
    /**
     * Five of the eight write/read pairs differ by 0x10, such as 0x0401 and 0x0411. Both format
     * LED pairs differ by 0x11, and the Bluetooth name read 0x042C lies below its write 0x043C.
     */
    public static final int EH3_COMMAND_SET_POWER_LED_ENABLE = 0x0401;
    public static final int EH3_COMMAND_GET_POWER_LED_ENABLE = 0x0411;
    public static final int EH3_COMMAND_SET_SLEEP_TIME = 0x0402;
    public static final int EH3_COMMAND_GET_SLEEP_TIME = 0x0412;
    public static final int EH3_COMMAND_SET_POWER_LED_VALUE = 0x0403;
    public static final int EH3_COMMAND_GET_POWER_LED_VALUE = 0x0413;

    public static final int EH3_COMMAND_SET_CHARGER_ENABLE = 0x0405; //设置充电模式
    public static final int EH3_COMMAND_GET_CHARGER_ENABLE = 0x0415; //读取充电模式

    public static final int EH3_COMMAND_GET_CODEC_ENABLE = 0x0417;
    public static final int EH3_COMMAND_SET_CODEC_ENALBE = 0x0407;
    public static final int EH3_COMMAND_GET_VERSION = 0x0418;

    public static final int EH3_COMMAND_SET_FORMAT_LED_ENABLE = 0x040C;
    public static final int EH3_COMMAND_GET_FORMAT_LED_ENABLE = 0x041D;

    public static final int EH3_COMMAND_SET_FORMAT_LED_VALUE = 0x040D;
    public static final int EH3_COMMAND_GET_FORMAT_LED_VALUE = 0x041E;

    public static final int EH3_COMMAND_GET_BATTERY = 0x0414; //电量百分比
    /**
     * Has its own case in buildSendCommand but is encoded the same way as the grouped codes.
     */
    public static final int EH3_COMMAND_QUERY_DECODE = 0x0416; //查询解码格式
    public static final int EH3_COMMAND_RESTORE = 0x0406; //恢复出厂设置

    public static final int EH3_COMMAND_SET_BTNAME = 0x043C; //设置蓝牙名称
    public static final int EH3_COMMAND_GET_BTNAME = 0x042C; //获得蓝牙名称

    public static final int EH3_COMMAND_GET_EQ_SUPPORT = 0x043D;   //获取设备是否有EQ


    public Eh3CommandBuilder(CommMSGController controller) {
        super(controller);
    }


    /**
     * Encodes one outgoing command; a single byte array argument reaches this method as value[0]
     * with value.length 1.
     */
    @Override
    public <T> byte[] buildSendCommand(int command, T... value) {
        switch (command) {
            case EH3_COMMAND_SET_POWER_LED_ENABLE:
            case EH3_COMMAND_GET_POWER_LED_ENABLE:
            case EH3_COMMAND_SET_POWER_LED_VALUE:
            case EH3_COMMAND_GET_POWER_LED_VALUE:
            case EH3_COMMAND_SET_SLEEP_TIME:
            case EH3_COMMAND_GET_SLEEP_TIME:
            case EH3_COMMAND_GET_BATTERY:
            case EH3_COMMAND_GET_CHARGER_ENABLE:
            case EH3_COMMAND_SET_CHARGER_ENABLE:
            case EH3_COMMAND_RESTORE:
            case EH3_COMMAND_SET_CODEC_ENALBE:
            case EH3_COMMAND_GET_CODEC_ENABLE:
            case EH3_COMMAND_GET_VERSION:
            case EH3_COMMAND_GET_FORMAT_LED_VALUE:
            case EH3_COMMAND_GET_FORMAT_LED_ENABLE:
            case EH3_COMMAND_SET_FORMAT_LED_ENABLE:
            case EH3_COMMAND_SET_FORMAT_LED_VALUE:
            case EH3_COMMAND_SET_BTNAME:
            case EH3_COMMAND_GET_BTNAME:
            case EH3_COMMAND_GET_EQ_SUPPORT:
                try {
                    // A null array, no arguments or several arguments skip local encoding and use
                    // the parent call after the catch.
                    if (value != null && value.length == 1) {
                        return BTR3Utils.buildBytes(command, (byte[]) value[0]);
                    }
                } catch (Exception e) {
                    // Failures from the cast or from buildBytes, such as a non-byte[] payload, are
                    // only printed before falling back to the parent.
                    e.printStackTrace();
                }
                return super.buildSendCommand(command, value);
            // Same steps as the group above. Here command equals EH3_COMMAND_QUERY_DECODE, so
            // passing the constant instead of command gives identical bytes.
            case EH3_COMMAND_QUERY_DECODE:
                try {
                    if (value != null && value.length == 1) {
                        return BTR3Utils.buildBytes(EH3_COMMAND_QUERY_DECODE, (byte[]) value[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.buildSendCommand(command, value);
            default:
                return super.buildSendCommand(command, value);
        }
    }
}
