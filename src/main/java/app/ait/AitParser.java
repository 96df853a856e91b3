/*
 * Turns a byte buffer into an EntryList in a format picked by kind. Kind 0 walks an AIT section
 * with BitReader, skipping header fields and keeping each application's control code and joined
 * URL as an AitEntry. Any other kind reads one DataEntry through readEntry.
 */
package app.ait;

import app.bluetooth2.BaseDecoder;

import app.player.watch.BitReader;
import app.player.watch.ParsableBytes;

import app.decoder.DecodeContext;

import app.entry.DataEntry;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import app.metadata.EntryList;
import app.metadata.Element;

/**
 * kind 为 0 时解析 AIT（Application Information Table）段，其它情况解析单条 {@link DataEntry}。
 */
public final class AitParser extends BaseDecoder {
    public final int kind;

    public AitParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final EntryList decode(DecodeContext decodeContext, ByteBuffer byteBuffer) {
        switch (this.kind) {
            case 0 -> {
                // get() moves the buffer position, but BitReader is built from the backing array's
                // first byte, so the table_id is read again there and skipped along with the flag
                // bits.
                byte peek = byteBuffer.get();
                // table_id 不是 AIT（0x74）时返回 null
                if (peek != 116) return null;
                BitReader reader = new BitReader(byteBuffer.array(), byteBuffer.limit());
                reader.skipBits(/*table_id + 标志位*/12);
                // section_length：其后到段尾的字节数
                int remainingLen = reader.readBits(12);
                // After 24 bits the reader sits at byte 3, so a section_length of 40 gives end = 3
                // + 40 - 4 = 39.
                int start = reader.getBytePosition();
                // 段数据结束位置（去掉末尾 4 字节的 crc32）
                int end = start + remainingLen - 4;
                // 跳过 common_descriptors_length 之前的字段
                reader.skipBits(/*application_type*/16 + /*reserved*/2 + /*version_number*/5 + /*current_next_indicator*/1 + /*section_number*/8 + /*last_section_number*/8 + /*reserved*/4);
                // The 44 skipped bits bring the reader to bit 68, so this 12-bit length ends
                // exactly at byte 10 and the skip below starts on a byte boundary.
                int common_descriptors_length = reader.readBits(12);
                reader.skipBytes(common_descriptors_length);
                reader.skipBits(/*reserved + application_loop_length*/16);
                ArrayList<AitEntry> applications = new ArrayList<>();
                // Each pass consumes one application record, and the loop ends once the byte
                // position reaches the CRC boundary computed above.
                while (reader.getBytePosition() < end) {
                    reader.skipBits(/*organization_id + application_id*/48);
                    int applicationControlCode = reader.readBits(8);
                    /*reserved*/reader.skipBits(4);
                    int len = reader.readBits(12);
                    String url = null;
                    String baseUrl = null;
                    int applicationDescriptorsEnd = reader.getBytePosition() + len;
                    while (reader.getBytePosition() < applicationDescriptorsEnd) {
                        // 只处理 tag 为 2 和 21 的描述符
                        int descriptorTag = reader.readBits(8);
                        int descriptorLen = reader.readBits(8);
                        // Absolute end of the current descriptor; the reader is moved there after
                        // every descriptor, so tags other than 2 and 21 and any unread bytes are
                        // skipped.
                        int nextDescriptorTag = reader.getBytePosition() + descriptorLen;
                        if (descriptorTag == 2/*transport_protocol_descriptor*/) {
                            int protocolId = reader.readBits(16);
                            /*transport_protocol_label*/reader.skipBits(8);
                            if (protocolId == 3/*http*/) {
                                // A transport descriptor may hold several URL entries, and each
                                // pass overwrites baseUrl, so only the last one survives.
                                while (reader.getBytePosition() < nextDescriptorTag) {
                                    // URL长度
                                    int urlLength = reader.readBits(8);
                                    // baseurl
                                    byte[] baseUrlBytes = new byte[urlLength];
                                    reader.readBytes(urlLength, baseUrlBytes);
                                    baseUrl = new String(baseUrlBytes, StandardCharsets.US_ASCII);
                                    int urlExtensionCount = reader.readBits(8);
                                    for (int i = 0; i < urlExtensionCount; i++) {
                                        int extLength = reader.readBits(8);
                                        // extension_storage
                                        reader.skipBytes(extLength);
                                    }
                                }
                            }
                        } else if (descriptorTag == 21/*base_url_descriptor*/) {
                            byte[] urlBytes = new byte[descriptorLen];
                            reader.readBytes(descriptorLen, urlBytes);
                            url = new String(urlBytes, StandardCharsets.US_ASCII);
                        }
                        // 跳到下一个描述符
                        reader.setBitPosition(nextDescriptorTag * 8);
                    }
                    // Moves to the declared end of the descriptor block, so the next application
                    // starts at its stated position however far the descriptors were read.
                    reader.setBitPosition(applicationDescriptorsEnd * 8);
                    // An entry is kept only when both URLs were found; for example, base "x/" plus
                    // "y.html" gives "x/y.html".
                    if (baseUrl != null && url != null) {
                        baseUrl += url;
                        applications.add(new AitEntry(applicationControlCode, baseUrl));
                    }
                }
                // Null means that no application carried both URL descriptors, rather than
                // returning an empty list.
                return applications.isEmpty() ? null : new EntryList(applications);
            }
            default -> {
                byte[] data = byteBuffer.array();
                int length = byteBuffer.limit();
                ParsableBytes parser = new ParsableBytes(data, length);
                Element[] items = new Element[]{readEntry(parser)};
                return new EntryList(items);
            }
        }
    }

    /**
     * Reads the key and hash strings, then the size and update-time longs, in that order; whatever
     * bytes remain become the metadata.
     */
    public static DataEntry readEntry(ParsableBytes parser) {
        String key = parser.readString();
        // Calling getClass throws NullPointerException here if readString returned null, before
        // any further field is read.
        key.getClass();
        String hash = parser.readString();
        hash.getClass();
        long size = parser.readLong();
        long updatedAt = parser.readLong();
        // Copies the unread bytes from position to limit; when the longs end the data exactly,
        // metadata is an empty array.
        byte[] metadata = Arrays.copyOfRange(parser.data, parser.position, parser.limit);
        return new DataEntry(key, hash, size, updatedAt, metadata);
    }
}
