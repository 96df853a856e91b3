/*
 * Encodes outgoing BTR5 commands. Each constant is a command code, and buildSendCommand hands a
 * listed code with one raw byte-array payload to BTR3Utils.buildBytes. Unlisted codes, and listed
 * codes called without exactly one payload, go to BTR3CommandBuilder.buildSendCommand. The codes
 * share one integer space with the other builders but often name different settings, so the
 * builder must match the connected device. For example, 1084 sets the Bluetooth name here but is
 * BTR3KCommandBuilder's inline-control write code.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.utils.BTR3Utils;

/**
 * BTR5指令的编码
 */
public class BTR5CommandBuilder extends BTR3CommandBuilder {
    private static final String TAG = "BTR5CommandBuilder";

    public static final int BTR5_COMMAND_SET_DAC_FILTER = 1025; //设置解码滤波
    public static final int BTR5_COMMAND_SET_DAC_GAIN = 1026;   //设置DAC GAIN
    public static final int BTR5_COMMAND_SET_DAC_BALANCE = 1027;    //设置DAC平衡
    public static final int BTR5_COMMAND_SET_DEFAULT = 1028;    //恢复出厂设置
    public static final int BTR5_COMMAND_SET_CHARGER_ENABLE = 1029; //设置充电模式
    public static final int BTR5_COMMAND_SET_TONEVOL = 1030;    //设置音量调节步长
    public static final int BTR5_COMMAND_SET_CODEC_ENALBE = 1031;   //设置解码模式
    public static final int GAIA_COMMAND_SET_EQ_EANBLE = 1032;  //设置EQ Enble
    public static final int GAIA_COMMAND_SET_EQ_VALUE = 1033;   //设置EQ值
    public static final int GAIA_COMMAND_SET_EQ_GROUP = 1034;   //选择EQ组号
    public static final int BTR5_COMMAND_SET_CARMODE = 1035;    //设置CARMODE
    public static final int BTR5_COMMAND_SET_HPTYPE = 1036; //设置功放的类型
    public static final int BTR5_COMMAND_SET_CHARGE_RM = 1037; //设置charger model
    public static final int BTR5_COMMAND_SET_CHARGE_NOTIFY = 1038; //开关低电量提醒
    public static final int BTR5_COMMAND_SET_THDCOMS = 1039; //设置低电量提醒的开机阈值
    /**
     * Pairs with read code 1076, BTR5_COMMAND_GET_DRIVECLK, declared further down.
     */
    public static final int BTR5_COMMAND_SET_DRIVECLK = 1058; //设置driverclk

    /**
     * Reads for these writes sit further down under matching names: 1059 EQ_PRE is read with 1077
     * and 1062 LCDOFF with 1079. 1061 (device off) and 1069 (clear pairing) have no read code.
     */
    public static final int BTR5_COMMAND_SET_EQ_PRE = 1059;
    public static final int BTR5_COMMAND_SET_AUTO_OFF = 1060;   //设置自动关机时间
    public static final int BTR5_COMMAND_SET_DEVICE_OFF = 1061; //设置关机
    public static final int BTR5_COMMAND_SET_LCDOFF = 1062;
    public static final int BTR5_COMMAND_SET_THDCOMEN = 1063;
    public static final int BTR5_COMMAND_SET_THDCOMT = 1064;
    public static final int BTR5_COMMAND_SET_BTUSBSEL = 1065;
    public static final int BTR5_COMMAND_SET_HPVOL = 1067;
    public static final int BTR5_COMMAND_SET_CLEAR_PARING = 1069;
    public static final int BTR5_COMMAND_SET_BUTTONSEL = 1070;
    public static final int BTR5_COMMAND_SET_BTNAME = 1084; //设置蓝牙名称

    /**
     * The LED pair is written in hex and sits far below the 1025 to 1086 range of every other code
     * in this class; 0x0207 writes and 0x0287 reads.
     */
    public static final int GAIA_COMMAND_SET_LED = 0x0207;

    public static final int GAIA_COMMAND_GET_LED = 0x0287;


    public static final int BTR5_COMMAND_GET_DAC_FILTER = 1041;
    public static final int BTR5_COMMAND_GET_DAC_GAIN = 1042;
    public static final int BTR5_COMMAND_GET_DAC_BALANCE = 1043;
    public static final int BTR5_COMMAND_GET_BATTERY = 1044;
    public static final int BTR5_COMMAND_GET_CHARGER_ENABLE = 1045;
    public static final int BTR5_COMMAND_GET_CODEC_BIT = 1046;
    public static final int BTR5_COMMAND_GET_CODEC_ENABLE = 1047;
    public static final int BTR5_COMMAND_GET_VERSION = 1048;
    public static final int GAIA_COMMAND_GET_EQ_ENABLE = 1049;  //获取EQ ENABLE
    public static final int GAIA_COMMAND_GET_EQ_VALUE = 1050;   //获取EQ值
    public static final int GAIA_COMMAND_GET_EQ_GROUP = 1051;   //获取EQ值列表
    public static final int BTR5_COMMAND_GET_CAR_MODE = 1052;   //获取车载模式
    public static final int BTR5_COMMAND_GET_HPTYPE = 1053; //获取功amp的类型
    public static final int BTR5_COMMAND_GET_CHARGE_RM = 1054; //获取charge model
    public static final int BTR5_COMMAND_GET_TONEVOL = 1055; //获取tone的阶段
    public static final int BTR5_COMMAND_GET_DRIVECLK = 1076; //获取DRIVECLK
    public static final int BTR5_COMMAND_GET_EQ_PRE = 1077;

    public static final int BTR5_COMMAND_GET_AUTO_OFF = 1078;   //获取自动关机状态
    public static final int BTR5_COMMAND_GET_LCDOFF = 1079;
    public static final int BTR5_COMMAND_GET_THDCOMEN = 1080;
    public static final int BTR5_COMMAND_GET_THDCOMT = 1081;
    public static final int BTR5_COMMAND_GET_BTUSBSEL = 1082;
    public static final int BTR5_COMMAND_GET_HPVOL = 1083;
    /**
     * 1085 is the same value as BTR3KCommandBuilder's LED-off read code, so it means the
     * EQ-support query only when this builder is used.
     */
    public static final int BTR5_COMMAND_GET_EQ_SUPPORT = 1085; //获取是否支持EQ
    /**
     * The only pair in this class whose read code, 1068, is lower than its write code, 1084.
     */
    public static final int BTR5_COMMAND_GET_BTNAME = 1068; //获取蓝牙名称
    public static final int BTR5_COMMAND_GET_TONE_TEST = 1066;


    public static final int BTR5_COMMAND_GET_CHARGE_NOTIFY = 1073; //获取低电量提醒开关
    public static final int BTR5_COMMAND_GET_THDCOMS = 1074;    //获取低电量提醒阈值

    public static final int BTR5_COMMAND_GET_BUTTONSEL = 1086;

    public BTR5CommandBuilder(CommMSGController controller) {
        super(controller);
    }

    /**
     * Encodes one outgoing BTR5 command; the varargs mean a single byte array argument arrives as
     * value[0] with value.length 1.
     */
    @Override
    public <T> byte[] buildSendCommand(int command, T... value) {
        // Labels must stay distinct values. A new code not added to this case list bypasses local
        // encoding and goes straight to the parent.
        switch (command) {
            case BTR5_COMMAND_SET_DAC_FILTER:
            case BTR5_COMMAND_SET_DAC_GAIN:
            case BTR5_COMMAND_SET_DAC_BALANCE:
            case BTR5_COMMAND_SET_DEFAULT:
            case BTR5_COMMAND_SET_CHARGER_ENABLE:
            case BTR5_COMMAND_SET_TONEVOL:
            case BTR5_COMMAND_SET_CODEC_ENALBE:
            case GAIA_COMMAND_SET_EQ_EANBLE:
            case GAIA_COMMAND_SET_EQ_VALUE:
            case GAIA_COMMAND_SET_EQ_GROUP:
            case BTR5_COMMAND_SET_CARMODE:
            case BTR5_COMMAND_SET_HPTYPE:
            case BTR5_COMMAND_SET_CHARGE_RM:
            case BTR5_COMMAND_SET_CHARGE_NOTIFY:
            case BTR5_COMMAND_SET_THDCOMS:
            case BTR5_COMMAND_GET_DAC_FILTER:
            case BTR5_COMMAND_GET_DAC_GAIN:
            case BTR5_COMMAND_GET_DAC_BALANCE:
            case BTR5_COMMAND_GET_BATTERY:
            case BTR5_COMMAND_GET_CHARGER_ENABLE:
            case BTR5_COMMAND_GET_CODEC_BIT:
            case BTR5_COMMAND_GET_CODEC_ENABLE:
            case BTR5_COMMAND_GET_VERSION:
            case GAIA_COMMAND_GET_EQ_ENABLE:
            case GAIA_COMMAND_GET_EQ_VALUE:
            case GAIA_COMMAND_GET_EQ_GROUP:
            case BTR5_COMMAND_GET_CAR_MODE:
            case BTR5_COMMAND_GET_HPTYPE:
            case BTR5_COMMAND_GET_CHARGE_RM:
            case BTR5_COMMAND_GET_TONEVOL:
            case BTR5_COMMAND_SET_DRIVECLK:
            case BTR5_COMMAND_SET_EQ_PRE:
            case BTR5_COMMAND_SET_AUTO_OFF:
            case BTR5_COMMAND_SET_DEVICE_OFF:
            case BTR5_COMMAND_SET_LCDOFF:
            case BTR5_COMMAND_SET_THDCOMEN:
            case BTR5_COMMAND_SET_THDCOMT:
            case BTR5_COMMAND_SET_BTUSBSEL:
            case BTR5_COMMAND_SET_HPVOL:
            case BTR5_COMMAND_GET_CHARGE_NOTIFY:
            case BTR5_COMMAND_GET_THDCOMS:
            case BTR5_COMMAND_GET_DRIVECLK:
            case BTR5_COMMAND_GET_EQ_PRE:
            case BTR5_COMMAND_GET_AUTO_OFF:
            case BTR5_COMMAND_GET_LCDOFF:
            case BTR5_COMMAND_GET_THDCOMEN:
            case BTR5_COMMAND_GET_THDCOMT:
            case BTR5_COMMAND_GET_BTUSBSEL:
            case BTR5_COMMAND_GET_HPVOL:
            case BTR5_COMMAND_SET_BTNAME:
            case BTR5_COMMAND_GET_BTNAME:
            case BTR5_COMMAND_SET_CLEAR_PARING:
            case BTR5_COMMAND_SET_BUTTONSEL:
            case BTR5_COMMAND_GET_BUTTONSEL:
            case BTR5_COMMAND_GET_EQ_SUPPORT:
            case BTR5_COMMAND_GET_TONE_TEST:
            case GAIA_COMMAND_SET_LED:
            case GAIA_COMMAND_GET_LED:
                try {
                    // A null array, an empty call or several arguments skip local encoding and use
                    // the parent call below.
                    if (value != null && value.length == 1) {
                        // buildSendCommand(1035, new byte[]{1}) yields BTR3Utils.buildBytes(1035,
                        // {1}). A payload that is not a byte[] throws ClassCastException here
                        // instead.
                        return BTR3Utils.buildBytes(command, (byte[]) value[0]);
                    }
                } catch (Exception e) {
                    // Exceptions from the cast or from buildBytes are only logged as a stack
                    // trace; the call then falls back to the parent builder rather than throwing.
                    e.printStackTrace();
                }
                // Fallback for listed codes, so a bad payload yields the parent's result, not an
                // exception.
                return super.buildSendCommand(command, value);
            default:
                return super.buildSendCommand(command, value);
        }
    }
}
