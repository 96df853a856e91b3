/*
 * Builds outgoing command frames as byte arrays: a fixed head byte, a type byte, a command ID
 * byte, a one-byte data length, then the data itself. The public type and ID constants are meant
 * to be passed to buildCommand, which logs each frame in hex before returning it.
 */
package com.telrizo.controlmoduel.model.utwsControl.command;

import android.util.Log;

import com.telrizo.controlmoduel.model.utwsControl.HexUtils;

public class UtwsCommand {
    private static final String TAG = UtwsCommand.class.getSimpleName();

    /**
     * Always written as byte 0 of every frame.
     */
    private static final int COMMAND_HEAD = 0xA5;
    /**
     * Type values go into byte 1 of the frame.
     */
    public static final int COMMAND_TYPE_READ_ONLY = 0xA0;
    public static final int COMMAND_TYPE_READ_WRITE = 0xA1;
    public static final int COMMAND_TYPE_WRITE_ONLY = 0xA2;

    // 设备自身信息
    public static final int COMMAND_ID_VERSION = 1;         // 版本号
    public static final int COMMAND_ID_MAC = 2;             // 地址
    public static final int COMMAND_ID_POWER = 3;           // 电池电量
    public static final int COMMAND_ID_DUT = 16;
    public static final int COMMAND_ID_RESTORE = 17;        // 复位
    public static final int COMMAND_ID_CLEAR_PAIRED = 18;   // 清除配对
    public static final int COMMAND_ID_PAIRED = 19;         // 配对指令
    public static final int COMMAND_ID_SHUTDOWN = 20;       // 关机
    public static final int COMMAND_ID_CVC_TEST = 21;       // CVC测试

    public static final int COMMAND_ID_IN_EAR_DETECT = 32;  // 入耳检测开关

    // 蓝牙设置
    public static final int COMMAND_ID_BT_NAME = 34;        // 设备名称

    public static final int COMMAND_ID_EQ = 35;             // Eq设置
    public static final int COMMAND_ID_LED = 36;            // Led设置

    public static final int COMMAND_ID_BUTTON_SCHEME = 37;  // 按键方案
    public static final int COMMAND_ID_BALANCE = 38;        // 左右声道平衡
    public static final int COMMAND_ID_BT_VOLUME = 39;      // bt音量
    public static final int COMMAND_ID_CALL_VOLUME = 40;    // 通话音量
    public static final int COMMAND_ID_ALARM_VOLUME = 41;   // 提示音量

    public static final int COMMAND_ID_AUTO_CLOSE = 42;     // 自动关机

    public static final int COMMAND_ID_ENVIROMENT = 43;     // 环境降噪

    public static final int COMMAND_ID_TONE_LANGUAGE = 44;     // 语音

    public static final int COMMAND_ID_FOUR_CLICK = 45;     // 四击模式

    /**
     * Allocates data.length plus four bytes and copies data after the header. Only the low eight
     * bits of data.length are stored, so the length byte matches only for data of at most 255
     * bytes, and a null data throws NullPointerException. Example: ID 39, type 0xA2, data {0x0A}
     * gives A5 A2 27 01 0A.
     */
    public static byte[] buildCommand(int commandID, int commandType, byte[] data) throws Exception {
        byte[] command = new byte[data.length + 4];
        command[0] = (byte) COMMAND_HEAD;
        command[1] = (byte) commandType;
        command[2] = (byte) commandID;
        command[3] = (byte) data.length;
        System.arraycopy(data, 0, command, 4, data.length);
        Log.i(TAG, "buildCommand : " + HexUtils.bytesToHexString(command));
        return command;
    }

}
