/*
 * Gathers shared integer codes: a request code for enabling Bluetooth, message codes, a debug
 * switch, an extras key for a Bluetooth address, and command codes. The two-byte command values
 * are the kind buildBytes places in a frame. Codes above 0xFFFF, such as the COMMNAD_EQ_SET_V
 * group, keep only their low 16 bits when framed that way.
 */
package com.telrizo.controlmoduel.utils;

public final class Consts {
    public static final int ACTION_REQUEST_ENABLE_BLUETOOTH = 101;
    /**
     * MSG_RECEIVER, MSG_ELECTRICITY and MSG_SHOWTOAST hold distinct values, so a single receiver
     * can tell them apart.
     */
    public static final int MSG_RECEIVER = 0X0001;
    public static final int MSG_ELECTRICITY = 0X0002;
    public static final int MSG_SHOWTOAST = 0X0010;

    //RGB Command相关
    public static final int COMMAND_RGB_PAYLOAD_ENABLE = 0x01;
    /**
     * Pairs with COMMAND_RGB_PAYLOAD_ENABLE as the one-byte on and off payload values.
     */
    public static final int COMMAND_RGB_PAYLOAD_DISABLE = 0x00;

    /**
     * In this 0x02xx group each get or query code is its set code plus 0x80: 0x220 and 0x2A0,
     * 0x0207 and 0x0287, 0x0214 and 0x0294.
     */
    public static final int COMMAND_GET_USER_EQ_CONTROL = 0x2A0;
    public static final int COMMAND_SET_USER_EQ_CONTROL = 0x220;
    public static final int COMMAND_SET_RGB_STATE = 0x0207;
    public static final int COMMAND_QUERY_RGB_STATE = 0x0287;

    //EQ Command相关
    public static final int COMMAND_SET_EQ = 0x0214;
    public static final int COMMAND_QUERY_EQ = 0x0294;

    public static final boolean DEBUG = false;
    public static final String BLUETOOTH_ADDRESS_KEY = "Device Bluetooth address";

    /**
     * In the 0x04xx group set codes look like 0x40n, and many query codes are 0x41n with the same
     * n, such as filter 0x401/0x411 and channel 0x403/0x413. Group EQ, LED RM and charge RM
     * instead differ by 0x11.
     */
    public static final int COMMAND_SET_CLOSE_DEVICE = 0x402;

    public static final int COMMAND_QUERY_FILTER = 0x411;


    public static final int COMMAND_SET_FILTER = 0x401;


    public static final int COMMAND_SET_CHANNEL = 0x403;


    public static final int COMMAND_QUERY_VERSION = 0x0418;

    public static final int COMMAND_SET_DECODETYPE_STATE = 0x0407;

    public static final int COMMAND_QUERY_DECOD_TYPE_STATE = 0x0417;

    public static final int COMMAND_QUERY_CHARGING_STATE = 0x0416;

    public static final int COMMAND_QUERY_CHARGING_WAY = 0x0415;

    public static final int COMMAND_SET_CHARGING_WAY = 0x405;

    public static final int COMMAND_SET_CHARGING_STATE = 0x0406;

    public static final int COMMAND_SET_RESTORE = 0x0404;

    public static final int COMMAND_QUERY_CURRENT_DECOD_TYPE = 0x0414;

    public static final int COMMAND_QUERY_CHANNEL = 0x0413;

    public static final int COMMAND_QUERY_BATTERY = 0x0412;

    public static final int COMMAND_ENABLE_EQ = 0x0408;

    public static final int COMMAND_EQ_SET = 0x0409;

    /**
     * Same value as COMMAND_SET_VEHICLE_MODEL, just as COMMAND_GET_AUTO_OFF equals
     * COMMAND_QUERY_VEHICLE_MODEL, so a switch cannot list both codes of either pair as separate
     * cases.
     */
    public static final int COMMAND_SET_AUTO_OFF = 0x040b;

    public static final int COMMAND_GET_AUTO_OFF = 0x041c;

    public static final int COMMAND_QUERY_GROUP_EQ = 0x041b;

    public static final int COMMAND_QUERY_PARAM = 0x041a;

    /**
     * A different value from COMMAND_QUERY_EQ (0x0294), despite the similar name.
     */
    public static final int COMMNAD_QUERY_EQ = 0x0419;


    /***
     * 设置蓝牙名字
     */
    public static final int COMMAND_SET_BTNAME = 0x043c;

    public static final int COMMAND_SET_BTNAME_Q5S = 0x042a;


    public static final int COMMAND_SET_GROUP_EQ = 0x040a;

    public static final int COMMAND_SET_LED_RM = 0x040c;

    public static final int COMMAND_QUERY_LED_RM = 0x041d;

    public static final int COMMAND_QUERY_VEHICLE_MODEL = 0x41c;

    public static final int COMMAND_SET_VEHICLE_MODEL = 0x40b;

    public static final int COMMAND_SET_CHARGE_RM = 0x40d;

    public static final int COMMAND_QUERY_CHARGE_RM = 0x41e;

    public static final int COMMAND_GET_BTNAME = 0x042C;

    /**
     * The 0x70xx codes use 0x7000 to query, 0x7001 to open and 0x7002 to close. The band codes run
     * from CMD_315_EQ (0x7003) and CMD_62_EQ (0x7004) through CMD_16K_EQ (0x700c), one apart.
     */
    public static final int CMD_OPEN_EQ = 0x7001;

    public static final int CMD_CLOSE_EQ = 0x7002;

    public static final int CMD_QUERY_EQ = 0x7000;

    public static final int CMD_125_EQ = 0x7005;

    public static final int CMD_250_EQ = 0x7006;

    public static final int CMD_500_EQ = 0x7007;

    public static final int CMD_1K_EQ = 0x7008;

    public static final int CMD_2K_EQ = 0x7009;

    public static final int CMD_4K_EQ = 0x700a;

    public static final int CMD_8K_EQ = 0x700b;

    public static final int CMD_16K_EQ = 0x700c;

    public static final int CMD_62_EQ = 0x7004;

    public static final int CMD_315_EQ = 0x7003;

    /**
     * Each value is 0x0409 followed by a band byte from 0x01 to 0x0A; framed by buildBytes, only
     * the low two bytes survive, so 0x040901 is sent as 09 01.
     */
    public static final int COMMNAD_EQ_SET_V1 = 0x040901;

    public static final int COMMNAD_EQ_SET_V2 = 0x040902;

    public static final int COMMNAD_EQ_SET_V3 = 0x040903;

    public static final int COMMNAD_EQ_SET_V4 = 0x040904;

    public static final int COMMNAD_EQ_SET_V5 = 0x040905;

    public static final int COMMNAD_EQ_SET_V6 = 0x040906;

    public static final int COMMNAD_EQ_SET_V7 = 0x040907;

    public static final int COMMNAD_EQ_SET_V8 = 0x040908;

    public static final int COMMNAD_EQ_SET_V9 = 0x040909;

    public static final int COMMNAD_EQ_SET_V10 = 0x04090A;
}
