/*
 * Turns one decoded frame header into a command object for one command family, chosen by the
 * factory's type, which also fixes the opCode each branch accepts. A frame whose type is 1 is a
 * new command and yields a fresh request built from its payload. Any other frame is a response:
 * its payload is decoded into a payload object and attached to the pending command passed in as
 * current, or to a placeholder. Type 5 walks a length-type-data list into a DeviceInfo2. Type 8
 * accepts every opCode and takes its shape from needResponse or from current. An unmatched frame
 * yields null.
 */
package protocol.parse;

import app.bluetooth2.Strings;

import app.bluetooth4.PacketParser;

import com.qualcomm.qti.libraries.upgrade.messages.c_2;

import extension.ControlCommand;
import extension.DataCommand;
import extension.ExtendedInfoCommand;

import firmware.param.CustomParam;
import firmware.param.DeviceOperationParam;
import firmware.param.FirmwareUpdateBlockParam;
import firmware.param.GetTargetInfoParam;
import firmware.param.IntValueParam;
import firmware.param.NotifyCommunicationWayParam;
import firmware.param.NotifyUpdateContentSizeParam;

import info.ExtendedInfo;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import packet.BaseCommand;
import packet.ExtendedCommand;
import packet.PacketHeader;
import packet.ReplyCommand;
import packet.RequestCommand;

import request.AsrResultListener;
import request.BinaryRequest;
import request.CodecScope;
import request.CommunicationRequest;
import request.CustomRequest;
import request.DeviceRequest;
import request.FetchCallback;
import request.FirmwareBlockRequest;
import request.FlagRequest;
import request.OperationRequest;
import request.ProtocolRequest;
import request.SessionRequest;
import request.StatusRequest;
import request.StopRequest;
import request.TagAnnotation;
import request.UpdateSizeRequest;
import request.VersionRequest;

import response.ConfigPayload;
import response.DeviceInfo2;
import response.DeviceStatePayload;
import response.ModePayload;
import response.RawPayload;
import response.ResponsePayload;
import response.ResultPayload;
import response.SessionPayload;
import response.StringPayload;
import response.TokenPayload;
import response.ValuePayload;

import maps.MapBuilder;

import util.BtLogger;
import util.ByteUtil;

/**
 * Holds no state but the chosen type, so each parseFrame result depends only on its two arguments,
 * and one instance can serve any number of frames of its family.
 */
public final class CommandFactory {

    /**
     * Chooses the parseFrame branch: 0 accepts opCode 255, 1 opCode 1, 2 opCode 6, 3 opCode 212, 4
     * opCode 2, 5 opCode 3, 6 opCode 11, 7 opCodes 225 to 232, 8 every opCode, and 9 opCode 209.
     * Every other value accepts opCodes 194 to 196.
     */
    public final int type;

    /**
     * Accepts any int without checking it; a value outside 0 to 9, such as -1 or 42, lands in the
     * default branch of parseFrame.
     */
    public CommandFactory(int type) {
        this.type = type;
    }

    /**
     * Frames with type 1 produce a new command built from the payload. Any other type is
     * a response. It is attached to current when current has the expected class; otherwise it goes
     * to a placeholder of that class with default params. Either way it replaces any earlier
     * response. The frame's sn is always copied to channel. Its status is copied to sequence only for responses, except in type 8,
     * which copies it for both. Payload bytes are read unsigned with & 0xFF. A payload too short
     * for a field leaves that field at its default and does not throw.
     */
    public final BaseCommand parseFrame(PacketHeader packetHeader, BaseCommand current) {
        // Switches on the factory's own type, not on packetHeader.type. Each branch reads the
        // header's type field itself to tell a new command (1) from a response.
        switch (type) {
            case 0:
                // A null header or any other opCode skips this block and reaches the return null
                // below.
                if (packetHeader != null && packetHeader.opCode == 255) {
                    byte[] payload = packetHeader.payload;
                    // needResponse 1 selects a count of 2; any other value gives 1.
                    int countA = packetHeader.needResponse == 1 ? 2 : 1;
                    if (packetHeader.type == 1) {
                        // A null payload and a zero-length one are both replaced with a fresh
                        // empty array, so CustomParam always receives a non-null array. An array
                        // length is never negative, so the second test only matches length 0.
                        if (payload == null) {
                            payload = new byte[0];
                        } else if (payload.length <= 0) {
                            payload = new byte[0];
                        }
                        // The subOpCode is stored as the param's tag, which keeps the sub-command
                        // id with the payload on the new request.
                        CustomParam param = new CustomParam(payload, 0);
                        param.tag = packetHeader.subOpCode;
                        CustomRequest request = new CustomRequest(countA, param);
                        request.channel = packetHeader.sn;
                        return request;
                    } else {
                        RawPayload parser = new RawPayload(0);
                        // A response keeps three views of the frame: c holds the subOpCode byte
                        // followed by the payload, data holds the payload alone, and b the
                        // subOpCode alone. For subOpCode 0x05 and payload {0x10, 0x20}, c becomes
                        // {0x05, 0x10, 0x20}.
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // ByteArrayOutputStream.write(int) writes only the low eight bits of
                        // subOpCode.
                        bos.write(packetHeader.subOpCode);
                        // write(byte[]) is declared to throw IOException, which the try must
                        // handle. A null payload raises NullPointerException here instead; the
                        // same catch prints it, and c is left holding the single subOpCode byte.
                        try {
                            bos.write(payload);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        parser.c = bos.toByteArray();
                        parser.data = payload;
                        parser.b = packetHeader.subOpCode;

                        // When current is missing or of another class, the placeholder takes
                        // countA from this frame's needResponse and an empty param whose tag is
                        // not assigned here.
                        CustomRequest request = current instanceof CustomRequest
                            ? (CustomRequest) current
                            : new CustomRequest(countA, new CustomParam(new byte[0], 0));
                        request.channel = packetHeader.sn;
                        request.sequence = packetHeader.status;
                        request.response = parser;
                        return request;
                    }
                }
                return null;
            case 1:
                if (packetHeader != null && packetHeader.opCode == 1) {
                    byte[] payload = packetHeader.payload;
                    if (packetHeader.type == 1) {
                        // needResponse 0 gives a BinaryRequest and every other value a CodecScope. A
                        // response is always attached to a CodecScope, never to a BinaryRequest.
                        if (packetHeader.needResponse == 0) {
                            // Unlike type 0, the payload goes to CustomParam as it arrives,
                            // without being replaced when null or empty.
                            CustomParam param = new CustomParam(payload, 1);
                            param.tag = packetHeader.subOpCode;
                            // The first constructor argument follows the same 1/2 pattern as
                            // countA in type 0, but it is keyed on needResponse being 0. So
                            // needResponse 2 gives a CodecScope with 2 here, while type 0 would
                            // give a count of 1.
                            BinaryRequest request = new BinaryRequest(1, param);
                            request.channel = packetHeader.sn;
                            return request;
                        }
                        CustomParam param = new CustomParam(payload, 1);
                        param.tag = packetHeader.subOpCode;
                        CodecScope scope = new CodecScope(2, param);
                        scope.channel = packetHeader.sn;
                        return scope;
                    } else {
                        // Nothing in the payload is decoded; the response keeps the raw bytes in c
                        // and the subOpCode in b.
                        c_2 parser = new c_2((byte) 0, 3);
                        parser.c = payload;
                        parser.b = packetHeader.subOpCode;

                        // The placeholder always uses 2, matching the CodecScope built for command
                        // frames, together with an empty param.
                        CodecScope scope = current instanceof CodecScope
                            ? (CodecScope) current
                            : new CodecScope(2, new CustomParam(new byte[0], 1));
                        scope.channel = packetHeader.sn;
                        scope.sequence = packetHeader.status;
                        scope.response = parser;
                        return scope;
                    }
                }
                return null;
            case 2:
                if (packetHeader != null && packetHeader.opCode == 6) {
                    byte[] payload = packetHeader.payload;
                    if (packetHeader.type == 1) {
                        // The command side carries no parameters: the payload is ignored and only
                        // sn is kept.
                        StatusRequest request = new StatusRequest();
                        request.channel = packetHeader.sn;
                        return request;
                    } else {
                        // Only the raw payload is kept; unlike types 0 and 1, the subOpCode is not
                        // recorded on the response.
                        c_2 parser = new c_2((byte) 0, 3);
                        parser.c = payload;

                        StatusRequest request = current instanceof StatusRequest
                            ? (StatusRequest) current : new StatusRequest();
                        request.channel = packetHeader.sn;
                        request.sequence = packetHeader.status;
                        request.response = parser;
                        return request;
                    }
                }
                return null;
            case 3:
                if (packetHeader != null && packetHeader.opCode == 212) {
                    byte[] payload = packetHeader.payload;
                    if (packetHeader.type == 1) {
                        // The command side ignores the payload and keeps only sn.
                        FetchCallback callback = new FetchCallback();
                        callback.channel = packetHeader.sn;
                        return callback;
                    }
                    // text is taken only when at least 32 bytes arrive, and then only from the
                    // first 32, decoded with the platform default charset. A 31-byte payload gives
                    // an empty string, and bytes past the 32nd are dropped from text, though c
                    // still keeps the whole payload.
                    String text = "";
                    if (payload != null && payload.length >= 32) {
                        try {
                            text = new String(payload, 0, 32);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    StringPayload parser = new StringPayload((byte) 0, 3);
                    parser.text = text;
                    parser.c = payload;

                    FetchCallback callback = current instanceof FetchCallback
                        ? (FetchCallback) current : new FetchCallback();
                    callback.channel = packetHeader.sn;
                    callback.response = parser;
                    callback.sequence = packetHeader.status;
                    return callback;
                }
                return null;
            case 4:
                if (packetHeader != null && packetHeader.opCode == 2) {
                    byte[] payload = packetHeader.payload;
                    if (packetHeader.type == 1) {
                        // The command frame carries nothing used here; the payload is ignored.
                        VersionRequest request = new VersionRequest();
                        request.channel = packetHeader.sn;
                        return request;
                    } else {
                        TokenPayload parser = new TokenPayload(2);
                        parser.c = payload;
                        // value is decoded only when there are four or more bytes, from the first
                        // four through ByteUtil.toInt. A shorter or null payload leaves value at
                        // whatever TokenPayload(2) sets, and any extra bytes survive only in c.
                        if (payload != null && payload.length >= 4) {
                            byte[] slice = new byte[4];
                            System.arraycopy(payload, 0, slice, 0, 4);
                            parser.value = ByteUtil.toInt(slice);
                        }

                        VersionRequest request = current instanceof VersionRequest
                            ? (VersionRequest) current : new VersionRequest();
                        request.channel = packetHeader.sn;
                        request.sequence = packetHeader.status;
                        request.response = parser;
                        return request;
                    }
                }
                return null;
            case 5:
                if (packetHeader != null && packetHeader.opCode == 3) {
                    byte[] payload = packetHeader.payload;
                    if (packetHeader.type == 1) {
                        // target and flag default to 0. The flag byte at index 4 is read only
                        // inside the four-byte check, so a 4-byte payload yields a target with
                        // flag 0, and a 3-byte payload yields 0 for both.
                        int target = 0;
                        byte flag = 0;
                        if (payload != null && payload.length >= 4) {
                            byte[] part = new byte[4];
                            System.arraycopy(payload, 0, part, 0, 4);
                            target = ByteUtil.toInt(part);
                            if (payload.length >= 5) {
                                flag = payload[4];
                            }
                        }
                        GetTargetInfoParam param = new GetTargetInfoParam(target);
                        param.flag = flag;
                        ProtocolRequest request = new ProtocolRequest(param);
                        request.channel = packetHeader.sn;
                        return request;
                    } else {
                        // extraByte1, extraByte2 and maxLength get their defaults before the list
                        // is walked, so only entries present in the payload override them.
                        // maxLength stays 30 unless a type 1 entry has at least five data bytes.
                        DeviceInfo2 deviceInfo = new DeviceInfo2((byte) 0, 3);
                        deviceInfo.extraByte1 = 0;
                        deviceInfo.extraByte2 = 0;
                        deviceInfo.maxLength = 30;
                        deviceInfo.c = payload;
                        byte[] magic = PacketParser.magic;
                        // A null or empty payload skips the walk entirely and returns the defaults
                        // with c set.
                        if (payload != null && payload.length > 0) {
                            int sizeDI = payload.length;
                            int pos = 0;

                            // Each entry: length byte, type byte, then (length - 1) data bytes.
                            while (true) {
                                // Two bytes are needed for the length and the type. When fewer
                                // remain, including when pos lands exactly on the end after the
                                // last entry, the else branch logs deviceInfo at error level and
                                // leaves the loop. Every exit from this loop is a break.
                                if (pos + 2 <= sizeDI) {
                                    // paramLen counts the type byte plus the data, so one entry
                                    // spans paramLen + 1 bytes of the payload.
                                    int paramLen = payload[pos] & 0xFF;
                                    char[] hexChar = ByteUtil.hexChars;
                                    // A zero length, or one not smaller than the total payload
                                    // size, ends the walk. This bound uses the whole size, not the
                                    // bytes left after pos; an entry running past the end is
                                    // caught by the data check below instead.
                                    if (paramLen <= 0 || paramLen >= sizeDI) {
                                        Locale locale = Locale.ENGLISH;
                                        String text = Strings.interleave(paramLen, sizeDI, "data length[",
                                            "] over paramDataLen[", "], cast away");
                                        BtLogger.info("ParseHelper", "parseTargetInfo", text);
                                        break;
                                    }
                                    int paramType = payload[pos + 1] & 0xFF;

                                    // paramLen is at least 1 after the check above, so dataLen is
                                    // 0 or more.
                                    int dataLen = paramLen - 1;
                                    byte[] dataBuf = new byte[dataLen];
                                    // dataLen cannot be negative, so the first test only catches
                                    // 0. Such an entry has a type but no data, and pos advances by
                                    // 2, which equals paramLen + 1. Data that would run past the
                                    // payload end stops the walk and keeps the entries already
                                    // parsed.
                                    if (dataLen <= 0 || (pos + 2 + dataLen) > sizeDI) {
                                        if (dataLen == 0) {
                                            BtLogger.warn("ParseHelper", "parseTargetInfo", "dataBuf is empty.");
                                            pos += 2;
                                        } else {
                                            BtLogger.warn("ParseHelper", "parseTargetInfo", "over limit.");
                                            break;
                                        }
                                    } else {
                                        // Trace: payload {0x03, 0x05, 0x12, 0x34} at pos 0 gives
                                        // paramLen 3, type 5, dataLen 2 and dataBuf {0x12, 0x34}.
                                        // pos becomes 4, which equals the size, so the next round
                                        // exits through the logging branch.
                                        System.arraycopy(payload, pos + 2, dataBuf, 0, dataLen);
                                        pos += paramLen + 1;

                                        // Every accepted entry is logged at debug level with its
                                        // type and the hex of its data, whether or not its type is
                                        // handled below.
                                        String message = MapBuilder.prefixedBuilder(paramType, "type= ", "\t data=")
                                            .append(ByteUtil.bytesToHex(dataLen, dataBuf)).toString();
                                        BtLogger.debug("ParseHelper", "parseTargetInfo", message);

                                        // dataLen is at least 1 in this branch, so dataBuf[0]
                                        // always exists, and each case guards every read past
                                        // index 0 with a length test. A later entry of the same
                                        // type overwrites fields set by an earlier one.
                                        switch (paramType) {
                                            case 0:
                                                // Type 0 splits its first byte into two nibbles for
                                                // formatVersion. The & 0xF masks drop the sign
                                                // extension of a negative byte, so 0xA3 gives 10 and
                                                // 3. Extra data bytes are ignored.
                                                byte safeValue = dataBuf[0];
                                                String formatted = MapBuilder.formatVersion(safeValue >> 4 & 0xF, safeValue & 0xF, "V_", ".");
                                                deviceInfo.versionFormatted = formatted;
                                                break;
                                            case 1:
                                                // Type 1 needs at least three bytes. kindA is masked
                                                // to an unsigned value, while kindB and kindC
                                                // receive the raw byte without masking. Byte 3 is
                                                // not read, and byte 4 replaces maxLength when
                                                // present.
                                                if (dataLen >= 3) {
                                                    deviceInfo.kindA = dataBuf[0] & 0xFF;
                                                    deviceInfo.kindB = dataBuf[1];
                                                    deviceInfo.kindC = dataBuf[2];
                                                    if (dataLen > 4) {
                                                        deviceInfo.maxLength = dataBuf[4] & 0xFF;
                                                    }
                                                    break;
                                                }
                                                break;
                                            case 2:
                                                // Type 2 needs six address bytes. With two more,
                                                // byte 6 goes to extraByte2 and byte 7 to
                                                // extraByte1. With six or seven bytes the extras
                                                // keep their earlier values (0 unless an earlier
                                                // entry set them), and fewer than six bytes change
                                                // nothing.
                                                if (dataLen >= 6) {
                                                    byte[] addressBytes = new byte[6];
                                                    System.arraycopy(dataBuf, 0, addressBytes, 0, 6);
                                                    String macAddress = PacketParser.formatMacAddress(addressBytes);
                                                    deviceInfo.macAddress = macAddress;
                                                    if (dataLen >= 8) {
                                                        byte extra2 = dataBuf[6];
                                                        byte extra1 = dataBuf[7];
                                                        deviceInfo.extraByte2 = extra2;
                                                        deviceInfo.extraByte1 = extra1;
                                                        break;
                                                    } else {
                                                        break;
                                                    }
                                                } else {
                                                    break;
                                                }
                                            case 3:
                                            case 15:
                                            case 18:
                                            case 20:
                                            case 21:
                                            case 22:
                                            case 23:
                                            case 24:
                                            case 25:
                                            case 26:
                                            case 27:
                                            case 28:
                                            case 29:
                                            case 30:
                                            // Listed type numbers without a handler share the
                                            // default arm with unknown ones; their entries are
                                            // skipped after the debug log.
                                            default:
                                                break;
                                            case 4:
                                                // Type 4 reads a four-byte int into addr and the
                                                // fifth byte into addrFlag, and only when at least
                                                // five bytes are present.
                                                if (dataLen >= 5) {
                                                    byte[] addrBytes = new byte[4];
                                                    System.arraycopy(dataBuf, 0, addrBytes, 0, 4);
                                                    deviceInfo.addr = ByteUtil.toInt(addrBytes);
                                                    deviceInfo.addrFlag = dataBuf[4];
                                                    break;
                                                }
                                                break;
                                            case 5:
                                                if (dataLen >= 2) {
                                                    // Type 5 forms a 16-bit value from the first two
                                                    // bytes and prints its four nibbles from highest to
                                                    // lowest. For example, 0x1234 gives the parts 1, 2,
                                                    // 3 and 4: the first two go to versionPrefixBuilder
                                                    // and the last two are appended after dots. Shorter
                                                    // data leaves both fields unchanged.
                                                    int version = ByteUtil.toUnsignedShort(dataBuf[0], dataBuf[1]);
                                                    String versionString = Strings.versionPrefixBuilder((version >> 12) & 15, (version >> 8) & 15, "V_", ".", ".").append((version >> 4) & 15).append(".").append(version & 15).toString();
                                                    deviceInfo.versionInt = version;
                                                    deviceInfo.versionString = versionString;
                                                    break;
                                                }
                                                break;
                                            case 6:
                                                int ctrlValue = dataBuf[0] & 255;
                                                deviceInfo.ctrlFlag = ctrlValue;
                                                break;
                                            case 7:
                                                // With exactly two bytes, type 7 splits each byte
                                                // into bits, storing the most significant at index 0
                                                // and the least at index 7. The arithmetic shift of
                                                // a negative byte does no harm here, since each
                                                // round reads only bit 0 and eight rounds cover all
                                                // original bits. For dataBuf[0] 0xA3 the array is
                                                // {1,0,1,0,0,0,1,1}.
                                                if (dataLen == 2) {
                                                    byte[] highBits = new byte[8];
                                                    byte highByte = dataBuf[0];
                                                    for (int i = 7; i >= 0; i--) {
                                                        highBits[i] = (byte) (highByte & 1);
                                                        highByte = (byte) (highByte >> 1);
                                                    }
                                                    byte lowByte = dataBuf[1];
                                                    byte[] lowBits = new byte[8];
                                                    for (int i = 7; i >= 0; i--) {
                                                        lowBits[i] = (byte) (lowByte & 1);
                                                        lowByte = (byte) (lowByte >> 1);
                                                    }
                                                    // Each group of four bits is copied into slots 4 to
                                                    // 7 of one array, whose slots 0 to 3 stay 0, and
                                                    // then converted by bytesToInt. Each copy overwrites
                                                    // the last, so the one array serves all four parts,
                                                    // which are joined with dots.
                                                    byte[] nibble = new byte[8];
                                                    System.arraycopy(highBits, 0, nibble, 4, 4);
                                                    int part1 = PacketParser.bytesToInt(nibble);
                                                    System.arraycopy(highBits, 4, nibble, 4, 4);
                                                    int part2 = PacketParser.bytesToInt(nibble);
                                                    System.arraycopy(lowBits, 0, nibble, 4, 4);
                                                    int part3 = PacketParser.bytesToInt(nibble);
                                                    System.arraycopy(lowBits, 4, nibble, 4, 4);
                                                    deviceInfo.versionText = part1 + "." + part2 + "." + part3 + "." + PacketParser.bytesToInt(nibble);
                                                    // versionCode comes from the same two bytes as the
                                                    // text, read as an unsigned short.
                                                    deviceInfo.versionCode = ByteUtil.toUnsignedShort(dataBuf[0], dataBuf[1]);
                                                    break;
                                                } else {
                                                    String stringValue = new String(dataBuf);
                                                    String versionText = stringValue.replace("V", "");
                                                    String newText = versionText.replace("v", "");
                                                    deviceInfo.versionText = newText;
                                                    char[] chars = newText.replace(".", "").toCharArray();
                                                    if (chars.length >= 4) {
                                                        byte high = ByteUtil.hexPairToByte(chars[0], chars[1]);
                                                        byte low = ByteUtil.hexPairToByte(chars[2], chars[3]);
                                                        deviceInfo.versionCode = ByteUtil.toUnsignedShort(high, low);
                                                        break;
                                                    } else {
                                                        break;
                                                    }
                                                }
                                            case 8:
                                                // Type 8 sets featureA and featureB true only for a
                                                // byte of exactly 1, so a byte of 2 counts as false;
                                                // featureC keeps the unsigned byte. Bytes missing
                                                // from a short entry leave their fields unchanged.
                                                int featureAValue = dataBuf[0] & 255;
                                                deviceInfo.featureA = featureAValue == 1;
                                                if (dataLen >= 2) {
                                                    int featureBValue = dataBuf[1] & 255;
                                                    deviceInfo.featureB = featureBValue == 1;
                                                }
                                                if (dataLen >= 3) {
                                                    int featureCValue = dataBuf[2] & 255;
                                                    deviceInfo.featureC = featureCValue;
                                                    break;
                                                }
                                                break;
                                            case 9:
                                                // Type 9 stores up to three unsigned bytes in ctrlA,
                                                // ctrlB and ctrlD, each only when present.
                                                int ctrlAValue = dataBuf[0] & 255;
                                                deviceInfo.ctrlA = ctrlAValue;
                                                if (dataLen >= 2) {
                                                    int ctrlBValue = dataBuf[1] & 255;
                                                    deviceInfo.ctrlB = ctrlBValue;
                                                }
                                                if (dataLen >= 3) {
                                                    int ctrlDValue = dataBuf[2] & 255;
                                                    deviceInfo.ctrlD = ctrlDValue;
                                                    break;
                                                }
                                                break;
                                            case 10:
                                                // Type 10 needs at least four bytes for idA and idB,
                                                // each read as an unsigned short. idC comes from
                                                // bytes 4 and 5 when six bytes are present; with
                                                // four or five bytes it copies idA.
                                                if (dataLen >= 4) {
                                                    int idAValue = ByteUtil.toUnsignedShort(dataBuf[0], dataBuf[1]);
                                                    deviceInfo.idA = idAValue;
                                                    int idBValue = ByteUtil.toUnsignedShort(dataBuf[2], dataBuf[3]);
                                                    deviceInfo.idB = idBValue;
                                                    if (dataLen >= 6) {
                                                        int idCValue = ByteUtil.toUnsignedShort(dataBuf[4], dataBuf[5]);
                                                        deviceInfo.idC = idCValue;
                                                        break;
                                                    } else {
                                                        deviceInfo.idC = deviceInfo.idA;
                                                        break;
                                                    }
                                                } else {
                                                    break;
                                                }
                                            case 11:
                                                try {
                                                    // Types 11 and 12 decode the whole data as text with
                                                    // the platform default charset; if decoding throws,
                                                    // the field is set to null.
                                                    String name = new String(dataBuf);
                                                    deviceInfo.nameFirst = name;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    deviceInfo.nameFirst = null;
                                                }
                                                break;
                                            case 12:
                                                try {
                                                    String name = new String(dataBuf);
                                                    deviceInfo.nameSecond = name;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    deviceInfo.nameSecond = null;
                                                }
                                                break;
                                            case 13:
                                                // Type 13: a nonzero first size sets both sizeA and
                                                // sizeB. A nonzero second size then puts the second
                                                // in sizeA and the first in sizeB. First 512 and
                                                // second 256 give sizeA 256 and sizeB 512. First 0
                                                // and second 256 give sizeA 256 and sizeB 0. First
                                                // 512 and second 0 give 512 for both.
                                                if (dataLen >= 2) {
                                                    int firstSize = ByteUtil.toUnsignedShort(dataBuf[0], dataBuf[1]);
                                                    if (firstSize > 0) {
                                                        deviceInfo.sizeA = firstSize;
                                                        deviceInfo.sizeB = firstSize;
                                                    }
                                                    if (dataLen >= 4) {
                                                        int secondSize = ByteUtil.toUnsignedShort(dataBuf[2], dataBuf[3]);
                                                        if (secondSize > 0) {
                                                            deviceInfo.sizeB = firstSize;
                                                            deviceInfo.sizeA = secondSize;
                                                            break;
                                                        } else {
                                                            break;
                                                        }
                                                    } else {
                                                        break;
                                                    }
                                                } else {
                                                    break;
                                                }
                                            case 14:
                                                // Type 14 stores its first byte, unsigned, as
                                                // modeFlag.
                                                int modeValue = dataBuf[0] & 255;
                                                deviceInfo.modeFlag = modeValue;
                                                break;
                                            case 16:
                                                try {
                                                    // Type 16 decodes the label with the platform
                                                    // default charset. Unlike types 11 and 12, a failure
                                                    // leaves label unchanged rather than null.
                                                    String label = new String(dataBuf);
                                                    deviceInfo.label = label;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case 17:
                                                // Type 17 reads the address from bytes 1 to 6 only
                                                // when at least seven bytes exist. enabled is always
                                                // set from byte 0 and is true only when that byte
                                                // equals 1.
                                                if (dataLen > 6) {
                                                    byte[] macBytes = new byte[6];
                                                    System.arraycopy(dataBuf, 1, macBytes, 0, 6);
                                                    String address = PacketParser.formatMacAddress(macBytes);
                                                    deviceInfo.address = address;
                                                }
                                                boolean enabled = dataBuf[0] == 1;
                                                deviceInfo.enabled = enabled;
                                                break;
                                            case 19:
                                                // Type 19 keeps bit 0 as bitA and bit 1 as bitB and
                                                // ignores the rest: 0x02 gives bitA false and bitB
                                                // true, and 0x03 gives both true.
                                                byte bits = dataBuf[0];
                                                boolean[] flags = new boolean[2];
                                                flags[0] = (bits & 1) == 1;
                                                flags[1] = ((bits >> 1) & 1) == 1;
                                                deviceInfo.bitA = flags[0];
                                                deviceInfo.bitB = flags[1];
                                                break;
                                            case 31:
                                                try {
                                                    // Type 31 decodes the serial with the platform
                                                    // default charset and leaves it unchanged on
                                                    // failure.
                                                    String serial = new String(dataBuf);
                                                    deviceInfo.serial = serial;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                        }
                                    }
                                } else {
                                    String msg = "" + deviceInfo;
                                    BtLogger.error("ParseHelper", "parseTargetInfo", msg);
                                    break;
                                }
                            }
                        }

                        // The DeviceInfo2 is attached even when the walk stopped early, so it
                        // holds the entries read before that point and defaults for the rest.
                        ProtocolRequest request;
                        if (current instanceof ProtocolRequest) {
                            request = (ProtocolRequest) current;
                        } else {
                            // The placeholder param uses target 0 and flag 0, the same values a
                            // too-short command payload produces.
                            GetTargetInfoParam param = new GetTargetInfoParam(0);
                            param.flag = 0;
                            request = new ProtocolRequest(param);
                        }
                        request.channel = packetHeader.sn;
                        request.sequence = packetHeader.status;
                        request.response = deviceInfo;
                        return request;
                    }
                }
                return null;
            case 6:
                if (packetHeader != null && packetHeader.opCode == 11) {
                    byte[] payload = packetHeader.payload;
                    if (packetHeader.type == 1) {
                        // The two unsigned bytes default to 0: {0x02} builds the param with 2 and
                        // 0, and a null or empty payload with 0 and 0.
                        int channelA = 0;
                        int channelB = 0;
                        if (payload != null && payload.length > 0) {
                            char[] hexChar = ByteUtil.hexChars;
                            channelA = payload[0] & 255;
                            if (payload.length > 1) {
                                channelB = payload[1] & 255;
                            }
                        }
                        NotifyCommunicationWayParam param = new NotifyCommunicationWayParam(channelA, channelB);
                        CommunicationRequest request = new CommunicationRequest(param);
                        request.channel = packetHeader.sn;
                        return request;
                    } else {
                        // value is the first payload byte read unsigned. A null or empty payload
                        // leaves it at the ValuePayload default, and later bytes remain only in c.
                        ValuePayload parser = new ValuePayload((byte) 0, 3);
                        parser.c = payload;
                        if (payload != null && payload.length >= 1) {
                            char[] hexChar = ByteUtil.hexChars;
                            parser.value = payload[0] & 255;
                        }

                        CommunicationRequest request = current instanceof CommunicationRequest
                            ? (CommunicationRequest) current : new CommunicationRequest(new NotifyCommunicationWayParam(0, 0));
                        request.channel = packetHeader.sn;
                        request.sequence = packetHeader.status;
                        request.response = parser;
                        return request;
                    }
                }
                return null;
            case 7:
                if (packetHeader != null) {
                    int commandId = packetHeader.opCode;
                    // Opcodes 225 to 232 each have one case on the command side and one on the
                    // response side; any other opCode yields null.
                    if (commandId == 225 || commandId == 226 || commandId == 227 || commandId == 228 || commandId == 229 || commandId == 230 || commandId == 231 || commandId == 232) {
                        byte[] payload = packetHeader.payload;
                        if (packetHeader.type == 1) {
                            switch (commandId) {
                                case 225: {
                                    // The SessionRequest, StopRequest, FlagRequest and
                                    // DeviceRequest commands ignore the payload and keep only sn.
                                    SessionRequest request = new SessionRequest();
                                    request.channel = packetHeader.sn;
                                    return request;
                                }
                                case 226: {
                                    // The payload, or an empty array when it is null or empty,
                                    // goes into a CustomParam with 2.
                                    AsrResultListener listener = new AsrResultListener(
                                        new CustomParam(payload != null && payload.length > 0 ? payload : new byte[0], 2));
                                    listener.channel = packetHeader.sn;
                                    return listener;
                                }
                                case 227: {
                                    StopRequest request = new StopRequest();
                                    request.channel = packetHeader.sn;
                                    return request;
                                }
                                case 228: {
                                    FlagRequest request = new FlagRequest();
                                    request.channel = packetHeader.sn;
                                    return request;
                                }
                                case 229: {
                                    // Both fields need six bytes: an int from the first four and
                                    // an unsigned short from bytes 4 and 5. A five-byte payload
                                    // leaves both at 0. By contrast, 232 below decodes its first
                                    // field on its own.
                                    int ver = 0;
                                    int key = 0;
                                    if (payload != null && payload.length >= 6) {
                                        byte[] part = new byte[4];
                                        System.arraycopy(payload, 0, part, 0, 4);
                                        ver = ByteUtil.toInt(part);
                                        key = ByteUtil.toUnsignedShort(payload[4], payload[5]);
                                    }

                                    FirmwareUpdateBlockParam param = new FirmwareUpdateBlockParam(ver, key);
                                    FirmwareBlockRequest request = new FirmwareBlockRequest(param);
                                    request.channel = packetHeader.sn;
                                    return request;
                                }
                                case 230: {
                                    DeviceRequest request = new DeviceRequest();
                                    request.channel = packetHeader.sn;
                                    return request;
                                }
                                case 231: {
                                    // Only the first byte is read, unsigned. The second
                                    // DeviceOperationParam argument is 0 here, while 195 and 196
                                    // in the default branch use 2 and 1.
                                    int code = 0;
                                    if (payload != null && payload.length > 0) {
                                        char[] hexChar = ByteUtil.hexChars;
                                        code = payload[0] & 255;
                                    }
                                    DeviceOperationParam op = new DeviceOperationParam(code, 0);
                                    OperationRequest request = new OperationRequest(op);
                                    request.channel = packetHeader.sn;
                                    return request;
                                }
                                case 232: {
                                    // low needs four bytes and high needs eight. The part array is
                                    // reused, and its second copy overwrites the first only after
                                    // low is decoded. A six-byte payload gives low from bytes 0 to
                                    // 3 and high 0.
                                    int low = 0;
                                    int high = 0;
                                    if (payload != null && payload.length >= 4) {
                                        byte[] part = new byte[4];
                                        System.arraycopy(payload, 0, part, 0, 4);
                                        low = ByteUtil.toInt(part);
                                        if (payload.length >= 8) {
                                            System.arraycopy(payload, 4, part, 0, 4);
                                            high = ByteUtil.toInt(part);
                                        }
                                    }

                                    // low goes in through the constructor and high through
                                    // extraValue.
                                    NotifyUpdateContentSizeParam sizeParam = new NotifyUpdateContentSizeParam(low);
                                    sizeParam.extraValue = high;
                                    UpdateSizeRequest request = new UpdateSizeRequest(sizeParam);
                                    request.channel = packetHeader.sn;
                                    return request;
                                }
                                default:
                                    return null;
                            }
                        } else {
                            switch (commandId) {
                                case 225: {
                                    // The response uses the same six-byte layout as command 229.
                                    // The status decoded here is a payload field; the header's
                                    // status still goes to sequence below.
                                    int key = 0;
                                    int status = 0;
                                    if (payload != null && payload.length >= 6) {
                                        byte[] part = new byte[4];
                                        System.arraycopy(payload, 0, part, 0, 4);
                                        key = ByteUtil.toInt(part);
                                        status = ByteUtil.toUnsignedShort(payload[4], payload[5]);
                                    }

                                    SessionPayload sessionPayload = new SessionPayload((byte) 0, 3);
                                    sessionPayload.c = payload;
                                    sessionPayload.key = key;
                                    sessionPayload.status = status;

                                    SessionRequest request = current instanceof SessionRequest
                                        ? (SessionRequest) current : new SessionRequest();
                                    request.channel = packetHeader.sn;
                                    request.sequence = packetHeader.status;
                                    request.response = sessionPayload;
                                    return request;
                                }
                                case 226: {
                                    // code starts at -1 so that an empty response can be told
                                    // apart from one whose first byte is 0.
                                    int code = -1;
                                    if (payload != null && payload.length > 0) {
                                        char[] hexChar = ByteUtil.hexChars;
                                        code = payload[0] & 255;
                                    }

                                    ResultPayload asrParser = new ResultPayload((byte) 0, 3);
                                    asrParser.code = code;
                                    asrParser.c = payload;

                                    AsrResultListener listener = current instanceof AsrResultListener
                                        ? (AsrResultListener) current
                                        : new AsrResultListener(new CustomParam(new byte[0], 2));
                                    listener.channel = packetHeader.sn;
                                    listener.sequence = packetHeader.status;
                                    listener.response = asrParser;
                                    return listener;
                                }
                                case 227: {
                                    int code = -1;
                                    if (payload != null && payload.length > 0) {
                                        char[] hexChar = ByteUtil.hexChars;
                                        code = payload[0] & 255;
                                    }

                                    ResponsePayload stopParser = new ResponsePayload((byte) 0, 3);
                                    stopParser.code = code;
                                    stopParser.c = payload;

                                    StopRequest request = current instanceof StopRequest
                                        ? (StopRequest) current : new StopRequest();
                                    request.channel = packetHeader.sn;
                                    request.sequence = packetHeader.status;
                                    request.response = stopParser;
                                    return request;
                                }
                                case 228: {
                                    // Here the default is 0, so an empty payload and a first byte
                                    // of 0 both give code 0. In contrast, 226, 227, 230 and 231
                                    // default to -1.
                                    int code = 0;
                                    if (payload != null && payload.length > 0) {
                                        char[] hexChar = ByteUtil.hexChars;
                                        code = payload[0] & 255;
                                    }

                                    // ModePayload is held as a c_2 and built from the code; the
                                    // raw payload is still kept in c.
                                    c_2 flagParser = new ModePayload(code);
                                    flagParser.c = payload;

                                    FlagRequest request = current instanceof FlagRequest
                                        ? (FlagRequest) current : new FlagRequest();
                                    request.channel = packetHeader.sn;
                                    request.sequence = packetHeader.status;
                                    request.response = flagParser;
                                    return request;
                                }
                                case 229: {
                                    // data never holds null: a null or empty payload becomes an
                                    // empty array, while c keeps the payload exactly as received,
                                    // possibly null.
                                    byte[] bytes = payload != null && payload.length > 0
                                        ? payload : new byte[0];

                                    RawPayload rawPayload = new RawPayload(1);
                                    rawPayload.c = payload;
                                    rawPayload.data = bytes;

                                    FirmwareBlockRequest request = current instanceof FirmwareBlockRequest
                                        ? (FirmwareBlockRequest) current
                                        : new FirmwareBlockRequest(new FirmwareUpdateBlockParam(0, 0));
                                    request.channel = packetHeader.sn;
                                    request.sequence = packetHeader.status;
                                    request.response = rawPayload;
                                    return request;
                                }
                                case 230: {
                                    int code = -1;
                                    if (payload != null && payload.length > 0) {
                                        char[] hexChar = ByteUtil.hexChars;
                                        code = payload[0] & 255;
                                    }

                                    DeviceStatePayload deviceParser = new DeviceStatePayload((byte) 0, 3);
                                    deviceParser.code = code;
                                    deviceParser.c = payload;

                                    DeviceRequest request = current instanceof DeviceRequest
                                        ? (DeviceRequest) current : new DeviceRequest();
                                    request.channel = packetHeader.sn;
                                    request.sequence = packetHeader.status;
                                    request.response = deviceParser;
                                    return request;
                                }
                                case 231: {
                                    int code = -1;
                                    if (payload != null && payload.length > 0) {
                                        char[] hexChar = ByteUtil.hexChars;
                                        code = payload[0] & 255;
                                    }

                                    // The first payload byte is stored as the TokenPayload value,
                                    // or -1 when the payload is empty.
                                    TokenPayload opParser = new TokenPayload(0);
                                    opParser.value = code;
                                    opParser.c = payload;

                                    OperationRequest request = current instanceof OperationRequest
                                        ? (OperationRequest) current
                                        : new OperationRequest(new DeviceOperationParam(0, 0));
                                    request.channel = packetHeader.sn;
                                    request.sequence = packetHeader.status;
                                    request.response = opParser;
                                    return request;
                                }
                                case 232: {
                                    // The size response is not decoded; only the raw bytes are
                                    // kept.
                                    c_2 sizeParser = new c_2((byte) 0, 3);
                                    sizeParser.c = payload;

                                    UpdateSizeRequest request = current instanceof UpdateSizeRequest
                                        ? (UpdateSizeRequest) current
                                        : new UpdateSizeRequest(new NotifyUpdateContentSizeParam(0));
                                    request.channel = packetHeader.sn;
                                    request.sequence = packetHeader.status;
                                    request.response = sizeParser;
                                    return request;
                                }
                                default:
                                    return null;
                            }
                        }
                    }
                }
                return null;
            case 8: {
                // Unlike every other type, this one accepts any command id. A frame with type
                // 1 takes its shape from the header. kind is 1 with a payload and 0 without; with
                // needResponse 1 it becomes 3 with a payload and 2 without. A response has no shape of
                // its own and takes the type of the pending command.
                boolean isCommand = packetHeader.type == 1;
                // needResponse counts as set only when it equals exactly 1; a value of 2 is
                // treated the same as 0.
                int hasResponse = packetHeader.needResponse == 1 ? 1 : 0;
                byte[] payload = packetHeader.payload;
                int kind = payload != null && payload.length > 0 ? 1 : 0;
                if (isCommand) {
                    if (hasResponse != 0) {
                        kind = kind != 0 ? 3 : 2;
                    }
                } else {
                    // A response with no pending command has no shape to take. The whole frame is
                    // packed back into bytes and logged as hex, and null is returned.
                    if (current == null) {
                        String message = " unknown data ::::::: " + ByteUtil.toHexString(PacketParser.packFrame(packetHeader));
                        BtLogger.warn("RcspCmdHandler", "parseDataToCmd", message);
                        return null;
                    }
                    // The pending command's own type field decides the shape, so a response to a
                    // kind 2 command is built as kind 2 again.
                    kind = current.type;
                }

                int commandId = packetHeader.opCode;
                // Every shape builds and returns a new command object; current is never returned
                // here, unlike the other types. current is read only for its type and, in the kind
                // 2 response path, for its param.
                BaseCommand commandEntity;
                switch (kind) {
                    case 1: {
                        // Kind 1 builds the same ReplyCommand for a command frame and a response,
                        // with the payload in c and the subOpCode in b. No separate response
                        // object is attached.
                        c_2 parser = new c_2((byte) 0, 2);
                        parser.b = packetHeader.subOpCode;
                        parser.c = payload;

                        ReplyCommand replyCommand = new ReplyCommand(
                            commandId,
                            ReplyCommand.class.getSimpleName(),
                            parser
                        );
                        commandEntity = replyCommand;
                        commandEntity.channel = packetHeader.sn;
                        commandEntity.sequence = packetHeader.status;
                        break;
                    }

                    case 2: {
                        // Kind 2 keeps the request-side bytes in requestParser; for a command
                        // frame they are the frame payload.
                        c_2 requestParser = new c_2((byte) 0, 2);
                        requestParser.b = packetHeader.subOpCode;
                        if (isCommand) {
                            requestParser.c = payload;
                            RequestCommand requestCommand = new RequestCommand(
                                commandId,
                                RequestCommand.class.getSimpleName(),
                                requestParser
                            );
                            commandEntity = requestCommand;
                        } else {
                            // For a response, the request bytes come from a() on the pending
                            // command's param, and the frame payload goes into a separate response
                            // parser. A null param leaves requestParser.c unset.
                            c_2 responseParser = current.param;
                            if (responseParser != null) {
                                requestParser.c = responseParser.a();
                            }

                            RequestCommand requestCommand = new RequestCommand(
                                commandId,
                                RequestCommand.class.getSimpleName(),
                                requestParser
                            );
                            c_2 parser = new c_2((byte) 0, 3);
                            parser.c = packetHeader.payload;
                            parser.b = packetHeader.subOpCode;

                            requestCommand.response = parser;
                            commandEntity = requestCommand;
                        }
                        commandEntity.channel = packetHeader.sn;
                        commandEntity.sequence = packetHeader.status;
                        break;
                    }

                    case 3: {
                        // Kind 3 builds an ExtendedCommand from the id, its class name and 3. Only
                        // a response attaches a parser with the payload and subOpCode, so a
                        // command frame's payload is not stored on it.
                        ExtendedCommand extendedCommand = new ExtendedCommand(
                            commandId,
                            ExtendedCommand.class.getSimpleName(),
                            3
                        );
                        if (!isCommand) {
                            c_2 parser = new c_2((byte) 0, 3);
                            parser.c = packetHeader.payload;
                            parser.b = packetHeader.subOpCode;
                            extendedCommand.response = parser;
                        }
                        commandEntity = extendedCommand;
                        commandEntity.channel = packetHeader.sn;
                        commandEntity.sequence = packetHeader.status;
                        break;
                    }

                    // Kind 0, a command with no payload and no response, lands here, as does any
                    // other type read from current. The result is a bare BaseCommand with 0 and no
                    // payload.
                    default:
                        commandEntity = new BaseCommand(
                            commandId,
                            BaseCommand.class.getSimpleName(),
                            0
                        );
                        commandEntity.channel = packetHeader.sn;
                        commandEntity.sequence = packetHeader.status;
                        break;
                }
                return commandEntity;
            }
            case 9:
                if (packetHeader != null && packetHeader.opCode == 209) {
                    byte[] payload = packetHeader.payload;
                    if (packetHeader.type == 1) {
                        // size defaults to 530 and is replaced by the unsigned short of the first
                        // two bytes when they are present, so a one-byte payload keeps 530.
                        int size = 530;
                        if (payload != null && payload.length >= 2) {
                            size = ByteUtil.toUnsignedShort(payload[0], payload[1]);
                        }

                        IntValueParam param = new IntValueParam(size);
                        TagAnnotation request = new TagAnnotation(param);
                        request.channel = packetHeader.sn;
                        return request;
                    } else {
                        ConfigPayload parser = new ConfigPayload((byte) 0, 3);
                        // The response preset matches the command default, so a short response
                        // payload also reports 530.
                        parser.size = 530;
                        parser.c = payload;
                        if (payload != null && payload.length >= 2) {
                            parser.size = ByteUtil.toUnsignedShort(payload[0], payload[1]);
                        }

                        TagAnnotation request = current instanceof TagAnnotation
                            ? (TagAnnotation) current
                            : new TagAnnotation(new IntValueParam(530));
                        request.channel = packetHeader.sn;
                        request.sequence = packetHeader.status;
                        request.response = parser;
                        return request;
                    }
                }
                return null;
            default:
                if (packetHeader != null) {
                    int commandId = packetHeader.opCode;
                    // Any other factory type handles opcodes 194, 195 and 196; all other opcodes
                    // give null.
                    if (commandId == 194 || commandId == 195 || commandId == 196) {
                        byte[] payload = packetHeader.payload;
                        if (packetHeader.type == 1) {
                            switch (commandId) {
                                case 194: {
                                    // Command 194 decodes a fixed 18-byte layout. Bytes 0 to 5
                                    // hold three unsigned shorts, byte 6 a nibble pair, and bytes
                                    // 7 to 12 six address bytes. Byte 13 is an unsigned byte.
                                    // Bytes 14 to 16 each split into a top-bit flag and a
                                    // seven-bit value, and byte 17 is an unsigned byte. A shorter
                                    // payload leaves info as constructed, and bytes past 17 are
                                    // ignored.
                                    ExtendedInfo info = new ExtendedInfo((byte) 0, 2);
                                    byte[] magic = PacketParser.magic;
                                    byte[] data = payload;
                                    if (data != null && data.length >= 18) {
                                        byte[] tmp2 = new byte[2];
                                        System.arraycopy(data, 0, tmp2, 0, 2);
                                        int magicValue = ByteUtil.toUnsignedShort(tmp2[0], tmp2[1]);
                                        System.arraycopy(data, 2, tmp2, 0, 2);
                                        int typeValue = ByteUtil.toUnsignedShort(tmp2[0], tmp2[1]);
                                        System.arraycopy(data, 4, tmp2, 0, 2);
                                        int appIdValue = ByteUtil.toUnsignedShort(tmp2[0], tmp2[1]);
                                        int majorVer = (data[6] >> 4) & 0x0F;
                                        int minorVer = data[6] & 0x0F;
                                        byte[] macBytes = new byte[6];
                                        System.arraycopy(data, 7, macBytes, 0, 6);
                                        String mac = PacketParser.formatMacAddress(macBytes);
                                        int flags = data[13] & 0xFF;
                                        // The >> 7 on a negative byte sign-extends, but & 1 keeps
                                        // only the top bit. For example, byte 14 of 0x85 gives
                                        // flagA true and valueD 5.
                                        int bitA = (data[14] >> 7) & 1;
                                        int valA = data[14] & 0x7F;
                                        int bitB = (data[15] >> 7) & 1;
                                        int valB = data[15] & 0x7F;
                                        int bitC = (data[16] >> 7) & 1;
                                        int valC = data[16] & 0x7F;
                                        int extraByte = data[17] & 0xFF;

                                        info.valueA = magicValue;
                                        info.valueB = typeValue;
                                        info.valueC = appIdValue;
                                        info.codeA = majorVer;
                                        info.codeB = minorVer;
                                        info.text = mac;
                                        info.lengthA = flags;
                                        info.flagA = bitA == 1;
                                        info.valueD = valA;
                                        info.flagB = bitB == 1;
                                        info.codeC = valB;
                                        info.flagC = bitC == 1;
                                        info.codeD = valC;
                                        info.extraByte = extraByte;
                                    }
                                    // The command is built with the fixed id 194 whether or not
                                    // the payload was long enough to decode.
                                    ExtendedInfoCommand extendedInfoCommand = new ExtendedInfoCommand(
                                        194,
                                        ExtendedInfoCommand.class.getSimpleName(),
                                        info
                                    );
                                    extendedInfoCommand.channel = packetHeader.sn;
                                    return extendedInfoCommand;
                                }
                                case 195: {
                                    int code0 = 0;
                                    if (payload != null && payload.length > 0) {
                                        char[] hexChar = ByteUtil.hexChars;
                                        code0 = payload[0] & 255;
                                    }
                                    // Commands 195 and 196 read only the first byte, unsigned,
                                    // defaulting to 0. 195 builds its param with 2 and 196 with 1,
                                    // and the response placeholders below use the same numbers.
                                    DeviceOperationParam param = new DeviceOperationParam(code0, 2);
                                    ControlCommand command = new ControlCommand(param);
                                    command.channel = packetHeader.sn;
                                    return command;
                                }
                                case 196: {
                                    int code1 = 0;
                                    if (payload != null && payload.length > 0) {
                                        char[] hexChar = ByteUtil.hexChars;
                                        code1 = payload[0] & 255;
                                    }
                                    DeviceOperationParam param = new DeviceOperationParam(code1, 1);
                                    DataCommand dataCommand = new DataCommand(param);
                                    dataCommand.channel = packetHeader.sn;
                                    return dataCommand;
                                }
                                default:
                                    return null;
                            }
                        } else {
                            // Only 195 and 196 have response handling; a 194 response matches
                            // neither branch and yields null.
                            if (commandId == 195) {
                                // value starts at -1 so that an empty response differs from one
                                // whose first byte is 0.
                                int value = -1;
                                if (payload != null && payload.length > 0) {
                                    char[] hexChar = ByteUtil.hexChars;
                                    value = payload[0] & 255;
                                }

                                TokenPayload tokenParser = new TokenPayload(1);
                                tokenParser.value = value;
                                tokenParser.c = payload;

                                ControlCommand control = current instanceof ControlCommand
                                    ? (ControlCommand) current
                                    : new ControlCommand(new DeviceOperationParam(0, 2));
                                control.channel = packetHeader.sn;
                                control.sequence = packetHeader.status;
                                control.response = tokenParser;
                                return control;
                            } else if (commandId == 196) {
                                // The 196 response is not decoded; the raw payload is kept in c.
                                c_2 rawParser = new c_2((byte) 0, 3);
                                rawParser.c = payload;

                                DataCommand dataCommand = current instanceof DataCommand
                                    ? (DataCommand) current : new DataCommand(new DeviceOperationParam(0, 1));
                                dataCommand.channel = packetHeader.sn;
                                dataCommand.sequence = packetHeader.status;
                                dataCommand.response = rawParser;
                                return dataCommand;
                            }
                            return null;
                        }
                    }
                }
                // Null headers and opcodes outside 194 to 196 end here with null.
                return null;
        }
    }
}
