/*
 * Frames and unframes a byte protocol in which a frame is the three MAGIC bytes, a two-byte frame
 * head (flag bits, then opCode), a two-byte parameter length, the parameters and a 0xEF tail, so a
 * frame takes paramLen + 8 bytes. findPacketStart scans received bytes for a complete frame, and
 * when the bytes run out it copies the unfinished part into the static leftover and leftoverLength
 * that every caller shares. parseFrame hands a header to the CommandFactory registered for its
 * opCode, building that table lazily, and packFrame builds outgoing frames in the same layout.
 */
package app.bluetooth4;

import packet.BaseCommand;
import packet.PacketHeader;
import protocol.parse.CommandFactory;
import protocol.ParserRegistry;
import util.BtLogger;
import util.ByteUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * 解析协议数据
 */
public abstract class PacketParser {

    private static final String TAG = "ParseHelper";

    /// 包头标记
    public static final byte[] MAGIC = new byte[]{(byte) 0xFE, (byte) 0xDC, (byte) 0xBA};

    /// 十六进制
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /// 未处理完的剩余数据
    public static byte[] leftover;
    /**
     * Set together with leftover by saveRemainder, so after each save it equals leftover's length;
     * a rejected save leaves both at their earlier values.
     */
    public static int leftoverLength;

    /**
     * 查找包头起始坐标
     */
    public static int findPacketStart(int headIndex, int recvDataLen, byte[] data) {
        // Returns the offset of the frame head, three past the MAGIC, of the first frame at or
        // after headIndex whose length fits recvDataLen and whose tail byte is 0xEF, or -1 if
        // there is none. Example: for FE DC BA h0 h1 00 02 p0 p1 EF, if bytesToShort reads 00 02
        // as 2, the tail sits at 3 + 4 + 2 = 9 and the result is 3.
        int dataLen = data.length;
        for (int i = headIndex; i < dataLen; i++) {
            int index = i;
            if (data[index] != (byte) 0xfe) { // 快速跳过不相关的字节
                continue;
            }
            // Too few bytes are left to hold the MAGIC, so the bytes from this 0xFE onward are
            // kept for the next read and the scan stops.
            if (dataLen - index < 3) {
                saveRemainder(index, dataLen - index, data);
                return -1;
            }
            byte[] magic = new byte[3];
            System.arraycopy(data, index, magic, 0, 3);
            if (Arrays.equals(magic, MAGIC)) {
                // The smallest frame, with no parameters, is eight bytes, so seven or fewer left
                // is an incomplete frame, saved from its MAGIC.
                if (dataLen - index <= 7) {
                    saveRemainder(index, dataLen - index, data);
                    return -1;
                }
                index += 3;
                byte[] temp = new byte[2];
                // index now points at the frame head; the length field is the two bytes after it.
                System.arraycopy(data, index + 2, temp, 0, 2);
                int len = ByteUtil.bytesToShort(temp[0], temp[1]);
                // A frame needs len + 8 bytes, so a length above recvDataLen - 8 cannot fit.
                // Together with the loop's own increment, i += 2 moves the scan three bytes past
                // this MAGIC.
                if (len < 0 || len > (recvDataLen - 8)) {
                    BtLogger.warn(TAG, "findPacketData", String.format(Locale.ENGLISH,
                            "data length[%d] over MAX_RECEIVE_MTU[%d], cast away", len, recvDataLen));
                    i += 2; // 跳过包头剩余字节
                    continue;
                }
                // Here the tail would land at or past the end of data, so this frame is
                // incomplete, yet a complete frame may still start inside its bytes.
                if (dataLen - index <= (4 + len)) {
                    // 检查遗留在尾部的数据是否是一个包头
                    byte[] tempData = new byte[dataLen - index];
                    System.arraycopy(data, index, tempData, 0, dataLen - index);
                    // A found frame always returns its head offset, which is at least 3, so a
                    // value below 3 means none was found. The nested call may save a remainder of
                    // its own, but the outer save then overwrites leftover with this frame from
                    // its MAGIC.
                    int tempHeadIndex = findPacketStart(0, recvDataLen, tempData);
                    BtLogger.debug(TAG, "findPacketData", "check left data, index = " + tempHeadIndex);
                    if (tempHeadIndex < 3) {
                        saveRemainder(index - 3, dataLen - index + 3, data);
                        return -1;
                    } else {
                        // Converts the nested offset, which is relative to tempData, back into an
                        // offset in data.
                        tempHeadIndex = index + tempHeadIndex;
                        BtLogger.info(TAG, "findPacketData", "found headIndex = " + tempHeadIndex);
                        return tempHeadIndex;
                    }
                }
                // A wrong tail byte rejects this match as a false MAGIC, and the scan resumes
                // three bytes further on.
                if (data[index + 4 + len] != (byte) 0xef) {
                    i += 2; // 跳过包头剩余字节
                    continue;
                }
                return index;
            }
        }
        // Reached only when no candidate ended the scan; leftover is not touched on this path.
        return -1;
    }


    /**
     * 字节数组转int
     */
    public static int bytesToInt(byte[] data) {
        // Only an 8-byte array is read. Each byte's unsigned value is written in decimal and the
        // string is parsed as base 2, so {0,0,0,0,0,1,0,1} gives "00000101" and 5. A byte such as
        // 2 puts a non-binary digit in the string, so the parse throws and 0 is returned, as for
        // any other length.
        if (data.length == 8) { //如果字节数组的长度是8
            StringBuilder builder = new StringBuilder();
            for (byte temp : data) { //遍历字节数组
                int value = temp & 0xFF; // 无符号位字节转数值
                builder.append(value); // 将数值加到stringBuilder
            }
            try {
                // 按二进制解析
                Integer result = Integer.valueOf(builder.toString(), 2);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 保存剩余数据
     */
    public static void saveRemainder(int begin, int length, byte[] data) {
        // Rejected input (empty data, a negative begin, a non-positive length or a range past the
        // end) returns without touching leftover, so the previous remainder stays.
        if (data.length <= 0 || begin < 0 || length <= 0) {
            return;
        }
        if ((begin + length) > data.length) {
            return;
        }
        // A fresh array is allocated on each save, so leftover does not share the caller's buffer.
        leftover = new byte[length];
        System.arraycopy(data, begin, leftover, 0, length);
        leftoverLength = length;
    }

    /**
     * 解析蓝牙数据帧
     *
     * @param header 头部信息
     * @param base   完整数据包
     * @return 协议对象
     */
    public static BaseCommand parseFrame(PacketHeader header, BaseCommand base) {
        // A null header yields null before the registry is touched.
        if (header == null) {
            return null;
        }
        BaseCommand result = null;
        HashMap parsers = ParserRegistry.parsers;
        // The table is built on the first call and again whenever it is found empty. Several
        // opCodes share one factory kind, such as 225 through 232, which all map to
        // CommandFactory(7).
        if (parsers == null || parsers.size() == 0) {
            // 按指令类型初始化解析器表
            ParserRegistry.parsers = new HashMap<>();
            ParserRegistry.parsers.put(1, new CommandFactory(1));
            ParserRegistry.parsers.put(2, new CommandFactory(4));
            ParserRegistry.parsers.put(3, new CommandFactory(5));
            ParserRegistry.parsers.put(6, new CommandFactory(2));
            ParserRegistry.parsers.put(11, new CommandFactory(6));
            ParserRegistry.parsers.put(225, new CommandFactory(7));
            ParserRegistry.parsers.put(226, new CommandFactory(7));
            ParserRegistry.parsers.put(227, new CommandFactory(7));
            ParserRegistry.parsers.put(228, new CommandFactory(7));
            ParserRegistry.parsers.put(229, new CommandFactory(7));
            ParserRegistry.parsers.put(230, new CommandFactory(7));
            ParserRegistry.parsers.put(231, new CommandFactory(7));
            ParserRegistry.parsers.put(232, new CommandFactory(7));
            ParserRegistry.parsers.put(209, new CommandFactory(9));
            ParserRegistry.parsers.put(212, new CommandFactory(3));
            ParserRegistry.parsers.put(240, new CommandFactory(8));
            ParserRegistry.parsers.put(255, new CommandFactory(0));
            ParserRegistry.parsers.put(194, new CommandFactory(10));
            ParserRegistry.parsers.put(195, new CommandFactory(10));
            ParserRegistry.parsers.put(196, new CommandFactory(10));
        }
        parsers = ParserRegistry.parsers;
        if (parsers != null) {
            // A missing opCode and a factory that returns null both fall through to the generic
            // path below.
            CommandFactory mapCreator = (CommandFactory) parsers.get(header.opCode);
            if (mapCreator != null) {
                result = mapCreator.parseFrame(header, base); // 返回解析结果
            }
        }
        if (result != null) {
            return result;
        }
        // 没有映射表关系, 当作其他消息
        return new CommandFactory(8).parseFrame(header, base);
    }


    /**
     * 打包发送数据: 包头(3B) + 帧头(2B) + 内容长度(2B) + 参数内容 + 包尾(1B)
     */
    public static byte[] packFrame(PacketHeader header) {
        // Total size is paramLen + 8, e.g. 5 parameter bytes give a 13-byte frame. Returns null
        // for a null header or when data cannot fill the parameters exactly.
        if (header == null) {
            return null;
        }

        // paramLen sets the size of every buffer below, and the bytes placed in baseParam must add
        // up to it exactly.
        int paramLen = header.paramLen;
        int baseBytesLen = 2 + 2 + paramLen;        // 帧头(2B) + 内容长度(2B) + 参数内容
        int totalLen = baseBytesLen + 4;            // 包头(3B) + 包尾(1B)
        byte[] sendPack = new byte[totalLen];
        byte[] baseParam = new byte[paramLen];
        byte[] baseBytes = new byte[baseBytesLen];
        byte[] paramLenBytes; // 内容长度

        byte[] headBytes = new byte[2];
        // Byte 0 carries only flag bits: type sets 0x80 and needResponse sets 0x40.
        if (header.type == 1) { // 范围 0x80
            headBytes[0] |= (byte) 0x80;
        }
        if (header.needResponse == 1) { // 范围 0x40
            headBytes[0] |= (byte) 0x40;
        }
        headBytes[1] = (byte) header.opCode;               // 指令类型
        // Only the first two bytes of this array are copied into the length field.
        paramLenBytes = ByteUtil.toBytes(paramLen);

        // The casts cut status and sn down to one byte each.
        byte[] code = {(byte) header.status};
        byte[] seed = {(byte) header.sn};
        int baseParamIndex = 0;
        // With type 1 (a command), the parameters are sn, then subOpCode (opCode 1 only), then payload;
        // otherwise status comes first. paramLen must cover these leading bytes, or a copy throws
        // ArrayIndexOutOfBoundsException.
        if (header.type == 1) {
            System.arraycopy(seed, 0, baseParam, baseParamIndex, seed.length);
            baseParamIndex += 1;

            /// 指令类型为 1 时附加额外字节
            if (header.opCode == 1) {
                byte[] temp = {(byte) header.subOpCode};
                System.arraycopy(temp, 0, baseParam, baseParamIndex, temp.length);
                baseParamIndex += temp.length;
            }

            /// 内容
            if (header.payload != null && header.payload.length >= paramLen - baseParamIndex) {
                System.arraycopy(header.payload, 0, baseParam, baseParamIndex, paramLen - baseParamIndex);
                baseParamIndex += paramLen - baseParamIndex;
            }
        } else {
            // Example: type 0, opCode 2 and paramLen 4 give status, sn and two payload bytes, for
            // a 12-byte frame.
            System.arraycopy(code, 0, baseParam, baseParamIndex, code.length);
            baseParamIndex += code.length;

            System.arraycopy(seed, 0, baseParam, baseParamIndex, seed.length);
            baseParamIndex += 1;

            /// 指令类型为 1 时附加额外字节
            if (header.opCode == 1) {
                byte[] appId = {(byte) header.subOpCode};
                System.arraycopy(appId, 0, baseParam, baseParamIndex, appId.length);
                baseParamIndex += appId.length;
            }

            /// 内容
            if (header.payload != null && header.payload.length >= paramLen - baseParamIndex) {
                System.arraycopy(header.payload, 0, baseParam, baseParamIndex, paramLen - baseParamIndex);
                baseParamIndex += paramLen - baseParamIndex;
            }
        }

        // A payload too short to fill the parameters leaves baseParamIndex below paramLen and ends
        // here with null.
        if (baseParamIndex != paramLen) {
            BtLogger.warn(TAG, "packSendBasePacket", String.format(Locale.ENGLISH,
                    "param data is error. index : %s, paramLen : %d", baseParamIndex, paramLen));
            return null;
        }

        // baseBytes holds the frame head, then the length, then the parameters; the frame wraps it
        // in MAGIC and the 0xEF tail.
        System.arraycopy(headBytes, 0, baseBytes, 0, headBytes.length);
        System.arraycopy(paramLenBytes, 0, baseBytes, headBytes.length, 2);
        System.arraycopy(baseParam, 0, baseBytes, headBytes.length + 2, baseParam.length);

        /// 包头
        System.arraycopy(MAGIC, 0, sendPack, 0, MAGIC.length);
        /// 内容
        System.arraycopy(baseBytes, 0, sendPack, MAGIC.length, baseBytes.length);
        /// 包尾
        byte[] tail = {(byte) 0xef};
        System.arraycopy(tail, 0, sendPack, MAGIC.length + baseBytes.length, tail.length);

        // Wrapping and setting big-endian order leave the written bytes unchanged, and array()
        // returns sendPack itself.
        ByteBuffer buffer = ByteBuffer.wrap(sendPack);
        buffer.order(ByteOrder.BIG_ENDIAN);

        return buffer.array();
    }

    public static String formatMacAddress(byte[] mac) {
        StringBuilder builder = new StringBuilder();
        // Any length other than 6 yields an empty string. Each byte becomes two uppercase hex
        // digits joined by colons, so 0x0A followed by 0x1B begins "0A:1B".
        if (mac.length == 6) {
            for (int i = 0; i < mac.length; i++) {
                int v = mac[i] & 0xFF;
                builder.append(HEX_DIGITS[v >> 4]).append(HEX_DIGITS[v & 0xf]);
                if (i != mac.length - 1) {
                    builder.append(":");
                }
            }
        }
        return builder.toString();
    }
}
