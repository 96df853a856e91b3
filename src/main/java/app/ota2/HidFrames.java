/*
 * Builds fixed-size report frames and reads byte ranges from a file. reportCounts maps a report id
 * to its report size. It must hold a positive entry for an id before buildFrame is called for that
 * id, or getReportCount throws IllegalStateException. Frames are zero-filled to the full size, so
 * every frame for one id has the same length whatever the payload.
 */
package app.ota2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashMap;

public abstract class HidFrames {

    public static final HashMap reportCounts = new HashMap();
    public static final int[] reportIds = {3, 5};

    /**
     * Returns the registered size. A missing, zero or negative count fails at once, with an
     * exception that prints the whole map.
     */
    public static int getReportCount(int reportId) {
        Integer key = reportId;
        Integer count = (Integer) reportCounts.get(key);
        if (count != null && count > 0) {
            return count;
        } else {
            throw new IllegalStateException("getReportCount: reportId=0x" + Integer.toHexString(reportId) + " 无有效 size，reportCounts=" + reportCounts);
        }
    }

    /**
     * Builds a report of the report's full size: report id, frame length,
     * command header (and payload length for report 5), then the payload.
     */
    public static byte[] buildFrame(int reportId, int opCode, byte[] payload) {
        int reportSize = getReportCount(reportId);
        int payloadLength;
        if (payload != null) {
            payloadLength = payload.length;
        } else {
            payloadLength = 0;
        }
        int headerLength;
        if (reportId == 3) {
            headerLength = 1;
        } else {
            headerLength = 3;
        }
        // frameLength counts the header and payload but not itself or the report id. For report 5
        // with a 10-byte payload it is 3 + 10 = 13. It is stored as one byte, so values above 255
        // wrap.
        int frameLength = headerLength + payloadLength;
        byte[] frame = new byte[reportSize];
        int index = 0;
        while (index < reportSize) {
            frame[index] = 0;
            ++index;
        }
        frame[0] = (byte) frameLength;
        int headerEnd;
        if (reportId == 3) {
            frame[1] = (byte) opCode;
            headerEnd = 2;
        } else {
            // Report 5 turns the opcode into a command byte. Opcode 40 gives |40 - 33| = 7 and
            // opcode 55 gives 22. A distance above 128 is halved, so opcode 233 gives 200 and then
            // 100.
            int command = Math.abs(opCode - 33);
            if (command > 128) {
                command = command / 2;
            }
            frame[1] = (byte) command;
            // The payload length goes out big-endian in two bytes: 300 becomes 0x01, 0x2C.
            frame[2] = (byte) (payloadLength >> 8);
            frame[3] = (byte) (payloadLength & 255);
            headerEnd = 4;
        }
        // Shift everything by one byte to make room for the report id.
        System.arraycopy(frame, 0, frame, 1, reportSize - 1);
        // Traced for report 5, opcode 40 and no payload: before the shift the frame starts 3, 7,
        // 0, 0, and after the shift and this write it starts 5, 3, 7, 0, 0. The shift drops the
        // buffer's last byte, which is still zero fill whenever the report is longer than the
        // header.
        frame[0] = (byte) reportId;
        if (payload != null) {
            // The payload starts right after the shifted header, at index 3 for report 3 and index
            // 5 for report 5. A payload longer than reportSize minus that index makes arraycopy
            // throw IndexOutOfBoundsException.
            System.arraycopy(payload, 0, frame, headerEnd + 1, payload.length);
        }
        return frame;
    }

    /**
     * Returns up to size bytes from offset, trimmed when the file ends sooner. It returns null
     * after printing the stack trace when the file cannot be read or offset is past the end.
     * Reading exactly at the end with a positive size also gives null, because read returns -1
     * there.
     */
    public static byte[] readFileChunk(File file, long offset, int size) {
        try {
            byte[] chunk;
            try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                if (offset > raf.length()) {
                    throw new IOException("Offset exceeds file size");
                }
                raf.seek(offset);
                chunk = new byte[size];
                int read = raf.read(chunk);
                if (read < 0) {
                    throw new IOException("Offset exceeds file size");
                }
                if (read < size) {
                    chunk = Arrays.copyOf(chunk, read);
                }
            }
            return chunk;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
