/*
 * Integer message codes, grouped by name prefix, with each group sharing one upper byte (0x01,
 * 0x02, 0x04, 0x05, 0x06) and numbering its members in the low bits, so a code's group can be read
 * from its value alone.
 */
package com.telrizo.controlmoduel.bluetooth.protocol;

public class CommunicationProtocal {
    /**
     * This group runs from 0x010001 to 0x01000A, the last being hex A, decimal 65546.
     */
    public static final int M_DEVICE_UNCORRECT = 0X010001;
    public static final int M_CREATE_SOCKET_SUCCESS = 0X010002;
    public static final int M_CREATE_SOCKET_FAIL = 0X010003;
    public static final int M_CONNECTED = 0X010004;
    public static final int M_DISPATCH_RECEIVE_MESSAGE = 0X010005;
    public static final int M_RECEIVE_MESSAGE_FAIL = 0X010006;
    public static final int M_CONNECTED_FAIL = 0X010007;
    public static final int M_CHECK_COMM_OK = 0X010008;
    public static final int M_COMM_OK = 0X010009;
    public static final int M_SOCKET_CONNECTED = 0X01000A;

    /**
     * No group uses the 0x03 upper byte, so codes jump from 0x01xxxx straight to 0x02xxxx and then
     * 0x04xxxx.
     */
    public static final int M_TO_C_MESSAGE = 0X020001;
    public static final int M_TO_C_SHOULD_REQUEST = 0X020002;
    public static final int M_TO_C_RECEICVE_FAIL = 0X020003;
    public static final int M_TO_C_INIT_ANALYSISBUILDER = 0X020004;

    /**
     * This group starts at 0x040000, so its first code has a zero low part, unlike the other
     * groups, which start at 0x...0001.
     */
    public static final int C_TO_V_QUERY_RESULT = 0X040000;
    public static final int C_TO_V_CAN_REQUEST = 0X040001;
    public static final int C_TO_V_RECEIVE_FAIL = 0X040002;
    public static final int C_TO_V_COMM_OK = 0X040003;

    public static final int V_TO_C_SEND_COMMAND = 0X050001;
    public static final int V_TO_C_INIT_SENDBUILDER = 0X050002;
    public static final int V_TO_C_SCHEDULE_QUERY = 0X050003;
    public static final int V_TO_C_SCHEDULE_QUERY_CANNEL = 0X050004;

    public static final int C_TO_M_SENDCOMMAND = 0X060001;
    public static final int C_TO_M_SCHEDUL_QUERY = 0X060002;
    public static final int C_TO_M_SCHEDUL_QUERY_CANNEL = 0X060003;

    /**
     * The extra leading zero does not change the value: 0X0060004 equals 0x060004, directly after
     * C_TO_M_SCHEDUL_QUERY_CANNEL, so this code and the next continue the 0x06 range without
     * clashing.
     */
    public static final int BROADCAST_RECEIVE_MSG = 0X0060004;

    public static final int SERVICE_UPGRADE_STOP = 0X0060005;
}
