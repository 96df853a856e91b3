/*
 * Turns the app's control command codes into BTR3 byte commands and hands built commands to the
 * message controller. buildSendCommand maps each code to a protocol id and a payload and passes
 * both to BTR3Utils.buildBytes. sendCommand forwards a built array as outbound message 393217.
 * Unsupported codes, and payloads that fail to build, yield an empty array rather than an
 * exception. bytesToHexString renders commands as hex for the log lines.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import android.util.Log;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.utils.BTR3Utils;

public class BTR3CommandBuilder extends SendCommandBuilder {
    private static final String TAG = "BTR3CommandBuilder";

    /**
     * Receives outgoing commands; when null, sendCommand drops them without notice.
     */
    private CommMSGController msgController;

    public BTR3CommandBuilder(CommMSGController msgController){
        this.msgController = msgController;
    }

    /**
     * Resolves controlCommand in one switch. Codes 0–17 pick a protocol id and use the single
     * byte[] argument as the payload, and several protocol ids are also accepted directly. Codes
     * 28672–28684 send fixed payloads, and 264449–264458 put a leading index byte before a
     * two-byte argument. Anything unmatched falls through to the empty array at the end.
     */
    @Override
    public <T> byte[] buildSendCommand(int controlCommand, T... content) {
        try {
            switch (controlCommand) {
                // Codes 0 through 17 demand exactly one argument, a byte[] used unchanged as the
                // payload. A null, empty or longer varargs array returns an empty array before any
                // cast. Example: code 3 with {x} builds id 532 with payload x.
                case 0:
                    if(content == null || content.length != 1)return new byte[0];
                    return BTR3Utils.buildBytes(1041,(byte[])content[0]);
                case 1:
                    if(content == null || content.length != 1)return new byte[0];
                    return BTR3Utils.buildBytes(1025,(byte[])content[0]);
                case 2:
                    if(content == null || content.length != 1)return new byte[0];
                    return BTR3Utils.buildBytes(672,(byte[])content[0]);
                case 3:
                    if(content == null || content.length != 1)return new byte[0];
                    return BTR3Utils.buildBytes(532,(byte[])content[0]);
                case 4:
                    if(content == null || content.length != 1)return new byte[0];
                    return BTR3Utils.buildBytes(1044,(byte[])content[0]);
                case 5:
                    if(content == null || content.length != 1)return new byte[0];
                    return BTR3Utils.buildBytes(1031,(byte[])content[0]);
                case 6:
                    if(content == null || content.length != 1)return new byte[0];
                    return BTR3Utils.buildBytes(1027,(byte[])content[0]);
                case 7:
                    if(content == null || content.length != 1)return new byte[0];
                    return BTR3Utils.buildBytes(1047,(byte[])content[0]);
                case 8:
                    if(content == null || content.length != 1)return new byte[0];
                    return BTR3Utils.buildBytes(1030,(byte[])content[0]);
                // Codes 9 and 11 both build id 1029, and codes 13 and 16 both build id 1045, so
                // each pair yields the same bytes for the same payload.
                case 9:
                    if(content == null || content.length != 1)return new byte[0];
                    return BTR3Utils.buildBytes(1029,(byte[])content[0]);
                case 10:
                    if(content == null || content.length != 1)return new byte[0];
                    return BTR3Utils.buildBytes(519,(byte[])content[0]);
                case 11:
                    if(content == null || content.length != 1)return new byte[0];
                    return BTR3Utils.buildBytes(1029,(byte[])content[0]);
                case 12:
                    if(content == null || content.length != 1)return new byte[0];
                    return BTR3Utils.buildBytes(647,(byte[])content[0]);
                case 13:
                    if(content == null || content.length != 1)return new byte[0];
                    return BTR3Utils.buildBytes(1045,(byte[])content[0]);
                case 14:
                    if(content == null || content.length != 1)return new byte[0];
                    return BTR3Utils.buildBytes(1046,(byte[])content[0]);
                case 15:
                    if(content == null || content.length != 1)return new byte[0];
                    return BTR3Utils.buildBytes(1043,(byte[])content[0]);
                case 16:
                    if(content == null || content.length != 1)return new byte[0];
                    return BTR3Utils.buildBytes(1045,(byte[])content[0]);
                case 17:
                    if(content == null || content.length != 1)return new byte[0];
                    return BTR3Utils.buildBytes(1048,(byte[])content[0]);
                // Cases below that read content[0] do not check the argument count. Extra
                // arguments are ignored, and a null or empty varargs array or a non-byte[] first
                // argument throws inside the try, so the method returns an empty array.
                case 1034:
                    return BTR3Utils.buildBytes(1034,(byte[])content[0]);
                case 1035:
                    return BTR3Utils.buildBytes(1035,(byte[])content[0]);
                case 0x0104:
                    // PEQ band (EqModel.CMD_PEQ_BAND): band number and gain, sent as the EQ
                    // parameter command 1033 (K9's 0x0409)
                    return BTR3Utils.buildBytes(1033,(byte[])content[0]);
                // 1051 and 1052 ignore any arguments and send an empty payload.
                case 1051:
                    return BTR3Utils.buildBytes(1051,new byte[0]);
                case 1052:
                    return BTR3Utils.buildBytes(1052,new byte[0]);
                case 1068:
                case 1084:
                case 532: // the EQ tab's preset, EQ on/off (544) and preset query (660)
                case 544:
                case 660:
                case 1059: // EqFragment's preset set and query (EH3, Q5s; BTR5's own builder lists them)
                case 1077:
                    // the command id is sent as is
                    return BTR3Utils.buildBytes(controlCommand,(byte[])content[0]);
                // 28672 sends id 1049 with no payload, logged as an EQ query.
                case 28672:
                    Log.i("BTR3Utils", "buildSendCommand: CMD_QUERY_EQ");
                    return BTR3Utils.buildBytes(1049,new byte[0]);
                // 28673 and 28674 share id 1032 and differ only in the one-byte payload: 1 for
                // 28673 and 0 for 28674, the latter logged as closing the EQ.
                case 28673:
                    return BTR3Utils.buildBytes(1032,new byte[]{1});
                case 28674:
                    Log.i("BTR3Utils", "buildSendCommand: CMD_CLOSE_EQ");
                    return BTR3Utils.buildBytes(1032,new byte[]{0});
                // 28675–28684 all send id 1050 with a one-byte payload equal to controlCommand −
                // 28674. For example, 28679 − 28674 = 5 gives {5}, so the range covers payload
                // values 1 to 10.
                case 28675:
                    return BTR3Utils.buildBytes(1050,new byte[]{1});
                case 28676:
                    return BTR3Utils.buildBytes(1050,new byte[]{2});
                case 28677:
                    return BTR3Utils.buildBytes(1050,new byte[]{3});
                case 28678:
                    return BTR3Utils.buildBytes(1050,new byte[]{4});
                case 28679:
                    return BTR3Utils.buildBytes(1050,new byte[]{5});
                case 28680:
                    return BTR3Utils.buildBytes(1050,new byte[]{6});
                case 28681:
                    return BTR3Utils.buildBytes(1050,new byte[]{7});
                case 28682:
                    return BTR3Utils.buildBytes(1050,new byte[]{8});
                case 28683:
                    return BTR3Utils.buildBytes(1050,new byte[]{9});
                case 28684:
                    return BTR3Utils.buildBytes(1050,new byte[]{10});
                // 264449–264458 all build id 1033 with a three-byte payload: a leading byte equal
                // to controlCommand − 264448, then the first two bytes of the byte[] argument.
                // Example: 264451 with {a, b, …} gives {0x03, a, b}. Bytes beyond the second are
                // dropped, and an argument shorter than two bytes throws and yields the empty
                // array.
                case 264449:
                    byte[] eqDataV1=(byte[])content[0];
                    byte[] X1={0x01,eqDataV1[0],eqDataV1[1]};
                    Log.e(TAG, "buildSendCommand: COMMNAD_EQ_SET_V1");
                    byte[] cmdV1 = BTR3Utils.buildBytes(1033, X1);
                    // The hex string only feeds the log line below; it does not affect the
                    // returned bytes.
                    String ss = bytesToHexString(cmdV1);
                    Log.i(TAG, "buildSendCommand: ss = "+ss);
                    return cmdV1;
                case 264450:
                    byte[] eqDataV2=(byte[])content[0];
                    byte[] X2={0x02,eqDataV2[0],eqDataV2[1]};
                    Log.e(TAG, "buildSendCommand: COMMNAD_EQ_SET_V2");
                    byte[] cmdV2 = BTR3Utils.buildBytes(1033, X2);
                    String ss1 = bytesToHexString(cmdV2);
                    Log.i(TAG, "buildSendCommand: ss1 = "+ss1);
                    return cmdV2;
                case 264451:
                    byte[] eqDataV3=(byte[])content[0];
                    byte[] X3={0x03,eqDataV3[0],eqDataV3[1]};
                    Log.e(TAG, "buildSendCommand: COMMNAD_EQ_SET_V3");
                    byte[] cmdV3 = BTR3Utils.buildBytes(1033, X3);
                    String ss2 = bytesToHexString(cmdV3);
                    Log.i(TAG, "buildSendCommand: ss2 = "+ss2);
                    return cmdV3;
                case 264452:
                    byte[] eqDataV4=(byte[])content[0];
                    byte[] X4={0x04,eqDataV4[0],eqDataV4[1]};
                    Log.e(TAG, "buildSendCommand: COMMNAD_EQ_SET_V4");
                    byte[] cmdV4 = BTR3Utils.buildBytes(1033, X4);
                    String ss3 = bytesToHexString(cmdV4);
                    Log.i(TAG, "buildSendCommand: ss3 = "+ss3);
                    return cmdV4;
                case 264453:
                    byte[] eqDataV5=(byte[])content[0];
                    byte[] X5={0x05,eqDataV5[0],eqDataV5[1]};
                    Log.e(TAG, "buildSendCommand: COMMNAD_EQ_SET_V5");
                    byte[] cmdV5 = BTR3Utils.buildBytes(1033, X5);
                    String ss5 = bytesToHexString(cmdV5);
                    Log.i(TAG, "buildSendCommand: ss5 = "+ss5);
                    return cmdV5;
                case 264454:
                    byte[] eqDataV6=(byte[])content[0];
                    byte[] X6={0x06,eqDataV6[0],eqDataV6[1]};
                    Log.e(TAG, "buildSendCommand: COMMNAD_EQ_SET_V6");
                    byte[] cmdV6 = BTR3Utils.buildBytes(1033, X6);
                    String ss6 = bytesToHexString(cmdV6);
                    Log.i(TAG, "buildSendCommand: ss6 = "+ss6);
                    return cmdV6;
                case 264455:
                    byte[] eqDataV7=(byte[])content[0];
                    byte[] X7={0x07,eqDataV7[0],eqDataV7[1]};
                    Log.e(TAG, "buildSendCommand: COMMNAD_EQ_SET_V7");
                    byte[] cmdV7 = BTR3Utils.buildBytes(1033, X7);
                    String ss7 = bytesToHexString(cmdV7);
                    Log.i(TAG, "buildSendCommand: ss7 = "+ss7);
                    return cmdV7;
                case 264456:
                    byte[] eqDataV8=(byte[])content[0];
                    byte[] X8={0x08,eqDataV8[0],eqDataV8[1]};
                    Log.e(TAG, "buildSendCommand: COMMNAD_EQ_SET_V8");
                    byte[] cmdV8 = BTR3Utils.buildBytes(1033, X8);
                    String ss8 = bytesToHexString(cmdV8);
                    Log.i(TAG, "buildSendCommand: ss8 = "+ss8);
                    return cmdV8;
                case 264457:
                    byte[] eqDataV9=(byte[])content[0];
                    byte[] X9={0x09,eqDataV9[0],eqDataV9[1]};
                    Log.e(TAG, "buildSendCommand: COMMNAD_EQ_SET_V8");
                    byte[] cmdV9 = BTR3Utils.buildBytes(1033, X9);
                    String ss9 = bytesToHexString(cmdV9);
                    Log.i(TAG, "buildSendCommand: ss9 = "+ss9);
                    return cmdV9;
                case 264458:
                    byte[] eqDataV10=(byte[])content[0];
                    // Decimal 10 continues the 0x01–0x09 sequence of leading bytes.
                    byte[] X10={10,eqDataV10[0],eqDataV10[1]};
                    Log.e(TAG, "buildSendCommand: COMMNAD_EQ_SET_V10");
                    byte[] cmdV10 = BTR3Utils.buildBytes(1033, X10);
                    String ss10 = bytesToHexString(cmdV10);
                    Log.i(TAG, "buildSendCommand: ss10 = "+ss10);
                    return cmdV10;
            }
        } catch (Exception e) {
            // Any exception from a bad cast, a missing argument, a short payload or buildBytes
            // itself is printed and swallowed, so the caller sees an empty array rather than a
            // crash.
            e.printStackTrace();
        }
        // Reached both by codes that no case matches and after a caught exception, so a zero
        // length is the only sign that the build failed.
        return new byte[0];
    }

    /**
     * Does not inspect the bytes: an empty array from a failed build is forwarded like any other.
     */
    @Override
    public void sendCommand(byte[] command) {
        dispatchCommand(command);
    }

    /**
     * Posts the bytes as outbound message 393217; with no controller the command is dropped
     * without notice.
     */
    private void dispatchCommand(byte[] command){
        if (msgController != null) msgController.dispatchOutMessage(393217, command);
    }

    /**
     * Returns null, not an empty string, for a null or empty array, so a log line that
     * concatenates the result shows the text "null".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF turns the signed byte into 0–255, so -1 becomes 255 and prints as
            // ff instead of ffffffff.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // toHexString drops leading zeros, so values below 16 get a 0 prefix. For example, 5
            // gives "05", which keeps every byte at two lowercase digits.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
}
